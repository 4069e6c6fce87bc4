/*
 * Wraps a Long inline and orders wrappers by the stored Long's own compareTo.
 */
package core.primitives

@JvmInline
value class UnsignedLongs(val value: Long) : Comparable<UnsignedLongs> {
    override fun compareTo(other: UnsignedLongs): Int = value.compareTo(other.value)

    companion object
}
