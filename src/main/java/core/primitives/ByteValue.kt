/*
 * Wraps a Byte inline and orders wrappers by the stored byte's own comparison.
 */
package core.primitives

@JvmInline
value class ByteValue(val value: Byte) : Comparable<ByteValue> {
    override fun compareTo(other: ByteValue): Int = value.compareTo(other.value)

    companion object
}
