package layout.size

import android.content.Context
import android.util.DisplayMetrics

/**
 * A [SizeProvider] that returns a square size whose sides are the larger of the screen's
 * width and height.
 *
 * @param context The context used to get the screen resolution.
 */
class ScreenSizeProvider(private val context: Context) : SizeProvider {

    override suspend fun resolveSize(): Size {
        val displayMetrics = context.resources.displayMetrics
        // Taking the larger side makes the result the same in either orientation: 1080x2340 gives
        // 2340x2340.
        val size = maxOf(displayMetrics.widthPixels, displayMetrics.heightPixels).toDimension()
        return Size(size, size)
    }

    /**
     * Equal when built from the same context; the resolved size is not compared.
     */
    override fun equals(other: Any?): Boolean {
        return this === other || other is ScreenSizeProvider && context == other.context
    }

    override fun hashCode(): Int {
        return context.hashCode()
    }
}
