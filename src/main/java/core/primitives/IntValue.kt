/*
 * Wraps an Int inline and orders wrappers by the stored integer.
 */
package core.primitives

@JvmInline
value class IntValue(val value: Int) : Comparable<IntValue> {
    override fun compareTo(other: IntValue): Int = value.compareTo(other.value)

    companion object
}
