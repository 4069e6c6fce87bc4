package adapter

/**
 * The kinds of rows a ListItem can be.
 */
enum class ItemType {
    Transaction
}
