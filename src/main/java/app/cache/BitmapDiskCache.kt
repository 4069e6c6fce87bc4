package app.cache

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import android.util.LruCache
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BitmapDiskCache(
    context: Context,
    currentOpenedFileName: String,
    cacheStrategy: CacheStrategy = CacheStrategy.MAXIMIZE_PERFORMANCE
) {

    companion object

    private val memoryCache: LruCache<Int, Bitmap> = createMemoryCache()
    /**
     * Each opened file gets its own subfolder, whose siblings the cache strategy prunes.
     */
    private val diskCacheDir: File = File(context.cacheDir, "___pdf___cache___/$currentOpenedFileName")

    init {
        if (!diskCacheDir.exists()) {
            diskCacheDir.mkdirs()
        }
        // Runs after mkdirs so the current folder exists and is counted among the cache folders;
        // at most 5 are kept.
        CacheHelper.applyCacheStrategy("CacheManager", diskCacheDir, cacheStrategy, currentOpenedFileName, 5)
    }

    private fun createMemoryCache(): LruCache<Int, Bitmap> {
        // LruCache capacity is in kilobytes here; with a 256 MB heap, 262144 KB / 6 gives about
        // 43690 KB.
        val maxMem = (Runtime.getRuntime().maxMemory() / 1024).toInt()
        val cacheSize = maxMem / 6
        return BitmapLruCache(cacheSize)
    }

    private fun readBitmapFromDisk(key: Int): Bitmap? {
        val file = File(diskCacheDir, CacheKeyBuilder.buildFileName(key))
        return if (file.exists()) BitmapFactory.decodeFile(file.absolutePath) else null
    }

    private fun writeBitmapToDisk(key: Int, bitmap: Bitmap) {
        // The disk write runs in the background, so hasBitmap can return false for a bitmap just
        // put.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                if (!diskCacheDir.exists()) diskCacheDir.mkdirs()
                val file = File(diskCacheDir, CacheKeyBuilder.buildFileName(key))
                file.parentFile?.let { if (!it.exists()) it.mkdirs() }

                // PNG is lossless and ignores the quality value of 100.
                FileOutputStream(file).use { out ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                }
            } catch (e: Exception) {
                Log.e("CacheManager", "Error writing bitmap to cache", e)
            }
        }
    }

    fun put(key: Int, bitmap: Bitmap) {
        memoryCache.put(key, bitmap)
        writeBitmapToDisk(key, bitmap)
    }

    fun get(key: Int): Bitmap? {
        // A disk hit is put back into memory so later reads skip decoding.
        return memoryCache.get(key) ?: readBitmapFromDisk(key)?.also {
            memoryCache.put(key, it)
        }
    }

    /**
     * Checks only the disk, not the memory cache.
     */
    fun hasBitmap(key: Int): Boolean {
        return File(diskCacheDir, CacheKeyBuilder.buildFileName(key)).exists()
    }

    // Sizes entries in kilobytes to match the cache's capacity unit
    private class BitmapLruCache(maxSize: Int) : LruCache<Int, Bitmap>(maxSize) {
        /**
         * Sizes are truncated to whole KB, so a bitmap under 1 KB counts as 0.
         */
        override fun sizeOf(key: Int, value: Bitmap): Int {
            return value.byteCount / 1024
        }
    }
}
