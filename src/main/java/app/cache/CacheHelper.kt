package app.cache

import android.util.Log
import java.io.File

object CacheHelper {

    private const val TAG = "CacheHelper"

    /**
     * Works on the parent of cacheDirectory, so every sibling cache folder except the one named
     * currentOpenedFileName is removed.
     */
    private fun deleteOtherFiles(origin: String, cacheDirectory: File, currentOpenedFileName: String) {
        cacheDirectory.parentFile?.listFiles()?.forEach { file ->

            Log.d(TAG, "From $origin : Deleting old cached file: ${file.absolutePath}")

            if (file.name != currentOpenedFileName) {
                file.deleteRecursively()
            }
        }
    }

    /**
     * Deletes only the least recently modified folder, once the count reaches maxFolders; a
     * maxFolders of zero or less counts as 1.
     */
    private fun evictOldestFolder(origin: String, cacheDir: File, maxFolders: Int) {
        val cacheRoot = cacheDir.parentFile ?: return
        val folders = cacheRoot.listFiles()?.filter { it.isDirectory } ?: return

        // With maxFolders 5 and five folders present, one is evicted, leaving room below the
        // limit.
        if (folders.size < maxOf(maxFolders, 1)) return

        val oldest = folders.minByOrNull { it.lastModified() } ?: return
        Log.d(TAG, "[$origin] Evicting old cached folder: ${oldest.absolutePath}")
        oldest.deleteRecursively()
    }

    private fun touchFile(file: File) {
        file.setLastModified(System.currentTimeMillis())
    }

    fun applyCacheStrategy(
        origin: String,
        cacheDir: File,
        cacheStrategy: CacheStrategy,
        newFileName: String,
        maxFolders: Int
    ) {
        Log.d(TAG, "[$origin] Cache Strategy: $cacheStrategy | Directory: $cacheDir | File: $newFileName")

        when (cacheStrategy) {
            CacheStrategy.MINIMIZE_CACHE -> deleteOtherFiles(origin, cacheDir, newFileName)
            CacheStrategy.MAXIMIZE_PERFORMANCE -> {
                // Touching first marks the current folder newest, so the eviction below picks a
                // different folder unless it is the only one.
                touchFile(cacheDir)
                evictOldestFolder(origin, cacheDir, maxFolders)
            }
            else -> {}
        }
    }
}
