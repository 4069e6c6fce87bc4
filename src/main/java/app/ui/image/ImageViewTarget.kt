/*
 * A Coil target that reads and writes an ImageView's drawable directly. Two targets are equal
 * exactly when they wrap the same view.
 */
package app.ui.image

import android.graphics.drawable.Drawable
import android.widget.ImageView
import coil.target.GenericViewTarget

open class ImageViewTarget(override val view: ImageView) : GenericViewTarget<ImageView>() {
    override var drawable: Drawable?
        get() = view.drawable
        set(drawable) {
            view.setImageDrawable(drawable)
        }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is ImageViewTarget -> false
            view != other.view -> false
            else -> true
        }
    }

    /**
     * The hash uses the view alone so it stays consistent with equals.
     */
    override fun hashCode(): Int {
        return view.hashCode()
    }
}
