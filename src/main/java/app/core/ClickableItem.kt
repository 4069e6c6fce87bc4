/*
 * Holds a label text and the callback run when it is clicked.
 */
package app.core

class ClickableItem(
    val text: String,
    val onClickListener: () -> Unit = {}
)
