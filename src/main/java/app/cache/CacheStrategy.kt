package app.cache

/**
 * What to do with the cache folders of other files when a file is opened: delete them all, or keep
 * the most recent ones for speed.
 */
enum class CacheStrategy {
    MINIMIZE_CACHE,
    MAXIMIZE_PERFORMANCE
}
