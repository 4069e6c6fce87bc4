package serialization

import serialization.encoder.Encoder

/**
 * Writes a value of type [T] through an [Encoder].
 */
interface SerializationStrategy<in T> {
    fun serialize(encoder: Encoder, value: T)
}
