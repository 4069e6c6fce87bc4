package layout.size

/**
 * This pixel count as a [Dimension.Px]; it must be positive.
 */
fun Int.toDimension(): Dimension = Dimension.Px(this)
