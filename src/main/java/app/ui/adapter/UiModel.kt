package app.ui.adapter

/**
 * Screen model of a bookmark; every field but the type may be null.
 */
data class UiModel(
    val id: String?,
    val bookmarkType: BookmarkType,
    val name: String?,
    val logo: String?
)

/** What a home bookmark stands for: a group of payments or a single favourite. */
enum class BookmarkType { Group, Favorite }
