package app.cache

object CacheKeyBuilder {
    /**
     * The file a cached bitmap is stored in, inside the opened file's cache folder; bitmaps are
     * written as PNG.
     */
    fun buildFileName(key: Int): String = "$key.png"
}
