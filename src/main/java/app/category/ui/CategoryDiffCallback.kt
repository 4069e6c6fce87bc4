/*
 * Tells ListAdapter that two categories are the same row when their names match, and unchanged
 * when they are equal as a whole.
 */
package app.category.ui

import androidx.recyclerview.widget.DiffUtil
import com.ixmetix.fast_and_shift.data.model.response.Category

class CategoryDiffCallback : DiffUtil.ItemCallback<Category>() {

    override fun areItemsTheSame(oldItem: Category, newItem: Category) =
        oldItem.name == newItem.name

    override fun areContentsTheSame(oldItem: Category, newItem: Category) =
        oldItem == newItem
}
