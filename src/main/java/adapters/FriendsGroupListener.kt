package adapters

/**
 * Hears the friends-group rows of FriendsGroupAdapter2: a click selects the group, a long click
 * opens its options.
 */
interface FriendsGroupListener {
    fun onGroupClick(position: Int)
    fun onGroupOptionsClick(position: Int)
}
