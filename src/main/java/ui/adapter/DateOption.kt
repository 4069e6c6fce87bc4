/*
 * Holds one quick date choice; the mutable selected flag drives row highlighting.
 */
package ui.adapter

data class DateOption(
    val value: String,
    val displayText: String,
    val days: Int,
    var selected: Boolean = false
)
