package layout.size

import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.ViewTreeObserver
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * A [SizeProvider] that resolves the size from a [view], waiting for it to be measured if needed.
 */
interface SizeResolver : SizeProvider {

    /** The view to measure. */
    val view: View

    /** If true, the view's padding is subtracted from its size. */
    val includePadding: Boolean

    /**
     * A view that is already measured, or has a fixed layout param size, resolves without
     * suspending.
     */
    override suspend fun resolveSize(): Size {
        // Return immediately if the view's size can already be resolved.
        getSize()?.let { return it }

        return suspendCancellableCoroutine { continuation ->
            val view = view
            val viewTreeObserver = view.viewTreeObserver

            // Await the size of the view.
            var resumed = false
            val preDrawListener = object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    val size = getSize()
                    if (size != null) {
                        removePreDrawListenerSafe(viewTreeObserver, this)
                        // onPreDraw can fire again before removal takes effect, so resume at most
                        // once; a second resume would throw.
                        if (!resumed) {
                            resumed = true
                            continuation.resume(size)
                        }
                    }
                    // Returning true never cancels the pending draw.
                    return true
                }
            }
            viewTreeObserver.addOnPreDrawListener(preDrawListener)
            // Detaches the listener if the caller is cancelled before a size is found.
            continuation.invokeOnCancellation { removePreDrawListenerSafe(viewTreeObserver, preDrawListener) }
        }
    }

    /** Returns null if the width or the height can't be resolved yet. */
    private fun getSize(): Size? {
        val width = getWidth() ?: return null
        val height = getHeight() ?: return null
        return Size(width, height)
    }

    private fun getWidth(): Dimension? {
        val params = view.layoutParams
        val paddingX = if (includePadding) view.paddingLeft + view.paddingRight else 0
        // A view without layout params is treated as match_parent, so its measured width is used.
        return resolveDimension(params?.width ?: MATCH_PARENT, view.width, paddingX)
    }

    private fun getHeight(): Dimension? {
        val params = view.layoutParams
        val paddingY = if (includePadding) view.paddingTop + view.paddingBottom else 0
        return resolveDimension(params?.height ?: MATCH_PARENT, view.height, paddingY)
    }

    // wrap_content is undefined; otherwise the layout param size wins over the measured size,
    // both without padding.
    private fun resolveDimension(layoutParamSize: Int, viewSize: Int, padding: Int): Dimension? {
        if (layoutParamSize == WRAP_CONTENT) {
            return Dimension.Undefined
        }
        // A 300px param with 20px padding gives Px(280); MATCH_PARENT (-1) is never positive, so
        // it falls through to the measured size.
        val insetParamSize = layoutParamSize - padding
        if (insetParamSize > 0) {
            return insetParamSize.toDimension()
        }
        val targetSize = viewSize - padding
        // Null means the view is not measured yet, or its padding fills it, so the caller waits
        // for another pre-draw.
        return if (targetSize > 0) targetSize.toDimension() else null
    }

    private fun removePreDrawListenerSafe(
        viewTreeObserver: ViewTreeObserver,
        preDrawListener: ViewTreeObserver.OnPreDrawListener
    ) {
        // A dead observer can't be modified, and its listeners have moved to the view's current
        // observer.
        if (viewTreeObserver.isAlive) {
            viewTreeObserver.removeOnPreDrawListener(preDrawListener)
        } else {
            view.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
        }
    }
}
