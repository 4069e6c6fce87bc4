package encoding;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * Encodes an object together with a context that receives the encoded data.
 */
public interface ObjectEncoder {

    /**
     * Encodes the given object.
     *
     * @param field the value to encode.
     * @param ctx   the context the data is written to.
     * @throws IOException if encoding fails.
     */
    void encode(@NonNull Object field, @NonNull Object ctx) throws IOException;
}
