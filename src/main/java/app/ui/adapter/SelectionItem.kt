/*
 * One dialog option: a title resource, an optional icon resource, a "new" flag and the action run
 * when it is chosen.
 */
package app.ui.adapter

class SelectionItem(
    val titleRes: Int,
    val iconRes: Int? = null,
    val isNew: Boolean = false,
    val onClickListener: () -> Unit
)
