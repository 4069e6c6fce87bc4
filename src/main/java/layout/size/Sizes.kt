/*
 * Builds a Size from pixel counts and tests for the undefined size.
 */
package layout.size

fun fromPixels(width: Int, height: Int) = Size(width.toDimension(), height.toDimension())

fun isUndefined(size: Size): Boolean {
    return size == Size.UNDEFINED
}
