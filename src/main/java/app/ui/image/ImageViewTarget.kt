package app.ui.image

import android.graphics.drawable.Drawable
import android.widget.ImageView

open class ImageViewTarget(override val imageView: ImageView) : DrawableTarget() {
    override var drawable: Drawable?
        get() = imageView.drawable
        set(drawable) {
            imageView.setImageDrawable(drawable)
        }

    /**
     * Two targets are equal when they wrap the same ImageView instance, so a new target for a view
     * matches any earlier one for it.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is ImageViewTarget -> false
            imageView != other.imageView -> false
            else -> true
        }
    }

    /**
     * Hashes only the view, which keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int {
        return imageView.hashCode()
    }
}
