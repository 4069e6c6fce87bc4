package app.ui.list

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/**
 * The diff for adapters that pass no callback of their own: rows are the same item, with the same
 * contents, when they are equal.
 */
class DefaultDiffCallback<T> : DiffUtil.ItemCallback<T>() {

    override fun areItemsTheSame(oldItem: T & Any, newItem: T & Any): Boolean = oldItem == newItem

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T & Any, newItem: T & Any): Boolean = oldItem == newItem
}
