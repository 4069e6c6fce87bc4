package encoding;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * An interface which writes primitive values.
 */
public interface PrimitiveWriter {

    /**
     * Writes a string value.
     *
     * @param value The value to write.
     * @return a {@link PrimitiveWriter} to write more data.
     * @throws IOException if writing fails.
     */
    PrimitiveWriter add(@NonNull String value) throws IOException;
    /**
     * Writes a boolean and returns a writer for further data, like add.
     */
    PrimitiveWriter writeBoolean(boolean value) throws IOException;
}
