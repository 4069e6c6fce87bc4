/*
 * Pairs a width and a height Dimension into one value, compared and hashed by both sides.
 */
package layout.size

class Size(
    val width: Dimension,
    val height: Dimension
) {

    companion object {

        /**
         * UNDEFINED has both sides set to Dimension.Undefined; isUndefined compares against it
         * with equals, not identity.
         */
        @JvmField
        val UNDEFINED = Size(Dimension.Undefined, Dimension.Undefined)
    }

    /**
     * component1 and component2 let callers write val (w, h) = size.
     */
    operator fun component1(): Dimension = width

    operator fun component2(): Dimension = height

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Size) return false

        if (width != other.width) return false
        return height == other.height
    }

    override fun hashCode(): Int {
        var result = width.hashCode()
        result = 31 * result + height.hashCode()
        return result
    }

    override fun toString(): String {
        return "Size(width=$width, height=$height)"
    }
}
