package encoding;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * Writes a value together with a context that receives the encoded data.
 */
public interface ObjectWriter {

    /**
     * Encodes the given value.
     *
     * @param field the value to encode.
     * @param value the context the data is written to.
     * @throws IOException if encoding fails.
     */
    void encode(@NonNull Object field, @NonNull Object value) throws IOException;
}
