/*
 * Contract for writing the named fields of one object: each add method takes a descriptor and a
 * value, may throw IOException, and returns a context so calls can be chained.
 */
package encoding;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * An object context used to write the fields of an object.
 */
public interface ValueEncoderContext {

    /**
     * Writes a nested value, as opposed to the primitive forms below.
     */
    ValueEncoderContext addObject(@NonNull FieldDescriptor field, @NonNull Object obj) throws IOException;

    ValueEncoderContext addDouble(@NonNull FieldDescriptor field, double value) throws IOException;

    ValueEncoderContext addLong(@NonNull FieldDescriptor field, long value) throws IOException;

    ValueEncoderContext addInt(@NonNull FieldDescriptor field, int value) throws IOException;

    ValueEncoderContext addBoolean(@NonNull FieldDescriptor field, boolean value) throws IOException;
}
