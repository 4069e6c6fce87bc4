/*
 * Pairs an integer value with a mutable flag marking whether it is selected.
 */
package app.ui.adapter

data class Option(
    val value: Int,
    var selected: Boolean = false
)
