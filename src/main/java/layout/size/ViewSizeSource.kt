/*
 * Binds a view and a padding flag to SizeResolver's measuring logic, with value equality.
 */
package layout.size

import android.view.View

/**
 * A [SizeResolver] that delegates to a [view].
 */
class ViewSizeSource(
    override val view: View,
    override val includePadding: Boolean
) : SizeResolver {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Two sources are equal only when their views are equal and their includePadding flags
        // match.
        if (other is ViewSizeSource) {
            if (view == other.view) {
                if (includePadding == other.includePadding) {
                    return true
                }
            }
        }
        return false
    }

    override fun hashCode(): Int {
        // The hash mixes both fields that equals compares, so equal sources hash alike.
        var result = view.hashCode()
        result = 31 * result + includePadding.hashCode()
        return result
    }
}
