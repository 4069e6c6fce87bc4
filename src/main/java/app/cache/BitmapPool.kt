package app.cache

import android.graphics.Bitmap
import java.util.LinkedList

object BitmapPool {
    private val pool = LinkedList<Bitmap>()

    // One pooled bitmap per 20 MB of maximum heap
    private fun maxPoolSizeFromMemory(): Int {
        val maxMemoryKb = Runtime.getRuntime().maxMemory() / 1024
        // 20480 KB is 20 MB; a 256 MB heap allows 12 pooled bitmaps, and a heap under 20 MB allows
        // none.
        return (maxMemoryKb / 20480).toInt()
    }

    private val currentMaxPoolSize: Int
        get() = maxPoolSizeFromMemory()

    /**
     * Reuses a pooled bitmap only when width, height and config all match and it is not recycled;
     * otherwise a new one is allocated outside the lock.
     */
    fun obtain(width: Int, height: Int, config: Bitmap.Config = Bitmap.Config.ARGB_8888): Bitmap {
        synchronized(pool) {
            val iterator = pool.iterator()
            while (iterator.hasNext()) {
                val bmp = iterator.next()
                if (!bmp.isRecycled &&
                    bmp.width == width &&
                    bmp.height == height &&
                    bmp.config == config
                ) {
                    // Removing it from the pool hands ownership to the caller, who passes it back
                    // through release.
                    iterator.remove()
                    return bmp
                }
            }
        }
        return Bitmap.createBitmap(width, height, config)
    }

    /**
     * Once the pool is full the bitmap is recycled, so the caller must not use it after release.
     */
    fun release(bitmap: Bitmap) {
        if (!bitmap.isRecycled) {
            synchronized(pool) {
                if (pool.size < currentMaxPoolSize) {
                    pool.add(bitmap)
                } else {
                    bitmap.recycle()
                }
            }
        }
    }
}
