package chucker

/**
 * How long collected calls are kept.
 */
enum class CacheDuration {
    ONE_WEEK
}
