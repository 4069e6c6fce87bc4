package cache

/** The sections whose loaded data is kept for a while before home asks for it again. */
enum class CacheKey {
    GroupsAndFavorites
}
