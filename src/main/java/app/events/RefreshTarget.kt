package app.events

/**
 * What a RefreshBus post asks to reload.
 */
enum class RefreshTarget {
    GroupsAndFavorites
}
