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
