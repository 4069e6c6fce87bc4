package adapter

/**
 * A row of a list that mixes several kinds of rows; itemType tells the adapter which one it is.
 */
interface ListItem {
    val id: String

    fun itemType(): ItemType
}
