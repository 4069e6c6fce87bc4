package layout.size

/**
 * A width or height: either a positive pixel value ([Px]) or [Undefined].
 */
sealed class Dimension {

    class Px(@JvmField val px: Int) : Dimension() {

        init {
            // Zero and negative sizes cannot be Px; constructing one throws
            // IllegalArgumentException, so use Undefined instead.
            require(px > 0) { "px must be > 0." }
        }

        override fun equals(other: Any?) = this === other || (other is Px && px == other.px)

        override fun hashCode(): Int = px

        override fun toString(): String = px.toString()
    }

    object Undefined : Dimension() {

        override fun toString() = "Dimension.Undefined"
    }

}
