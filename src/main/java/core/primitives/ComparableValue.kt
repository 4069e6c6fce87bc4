/*
 * Abstract base for values comparable with any other ComparableValue, with no members of its own.
 */
package core.primitives

abstract class ComparableValue : Comparable<ComparableValue> {
    companion object
}
