package app.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import com.ixmetix.fast_and_shift.data.model.response.FavoriteResponse

/**
 * DiffUtil callback for comparing FavoriteResponse items in the favorites RecyclerView.
 * Provides efficient updates when the favorites list changes.
 */
class FavoriteDiffCallback : DiffUtil.ItemCallback<FavoriteResponse>() {
    /**
     * Only name and checked state are compared; changes to logo or schedule alone do not rebind
     * the row.
     */
    override fun areContentsTheSame(
        oldItem: FavoriteResponse,
        newItem: FavoriteResponse
    ): Boolean {
        return oldItem.name == newItem.name && oldItem.isChecked == newItem.isChecked
    }

    override fun areItemsTheSame(
        oldItem: FavoriteResponse,
        newItem: FavoriteResponse
    ): Boolean {
        // Identity is the id; the placeholder's -1000 keeps it stable at the head of the list.
        return oldItem.id == newItem.id
    }
}
