package serialization.encoder

import serialization.SerializationStrategy
import serialization.descriptors.SerialDescriptor
import serialization.modules.SerializersModule

/**
 * Encodes primitive values and starts the encoding of composite structures
 */
interface Encoder {
    /**
    This method provides access to the current [SerializersModule] from the encoding context
     */
    val serializersModule: SerializersModule

    /**
     * Encodes the [value] of the native boolean type
     */
    fun encodeBoolean(value: Boolean)

    /**
     * Encodes the [value] of the native byte type
     */
    fun encodeByte(value: Byte)

    /**
     * Encodes the [value] of the native short type
     */
    fun encodeShort(value: Short)

    /**
     * Encodes the [value] of the native Unicode character type
     */
    fun encodeChar(value: Char)

    /**
     * Encodes the [value] of the native 32-bit signed number
     */
    fun encodeInt(value: Int)

    /**
     * Encodes the [value] of the native 64-bit signed number
     */
    fun encodeLong(value: Long)

    /**
     * Encodes the [value] of the native 32-bit single precision floating point number
     */
    fun encodeFloat(value: Float)

    /**
     * Encodes the [value] of the native 64-bit double precision floating point number
     */
    fun encodeDouble(value: Double)

    /**
     * Encodes the [value] of the native String type
     */
    fun encodeString(value: String)

    /**
     * Encodes the [enumDescriptor] value to the given [index]
     */
    fun encodeEnum(enumDescriptor: SerialDescriptor, index: Int)

    /**
     * Encodes the start of the [CompositeEncoder] sequence for the given [descriptor] and returns
     * the [CompositeEncoder] to use for the encoding
     */
    fun beginStructure(descriptor: SerialDescriptor): CompositeEncoder

    /**
     * Encodes the start of the [CompositeEncoder] sequence for the given Collection [descriptor] and returns
     * the [CompositeEncoder] to use for the encoding. Defaults to [beginStructure].
     */
    fun beginCollection(
        descriptor: SerialDescriptor,
        collectionSize: Int
    ): CompositeEncoder = beginStructure(descriptor)

    /**
     * Encodes the [value] of type [T] using the given [serializer]
     */
    fun <T> encodeSerializableValue(serializer: SerializationStrategy<T>, value: T) =
        serializer.serialize(this, value)
}
