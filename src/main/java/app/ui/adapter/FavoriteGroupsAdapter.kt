/*
 * Lists favourite groups with ListAdapter, which diffs each submitted list through
 * FavoriteGroupDiffCallback. Each row shows the group name. Favourites show their logo through
 * Coil's load, and other groups show a placeholder drawable. Taps and long presses pass the item
 * to the constructor callbacks, but only for groups with an id.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import coil.load
import com.ixmetix.fast_and_shift.DrawableIds
import com.ixmetix.fast_and_shift.data.model.response.FavoritesGroupsSearch
import com.ixmetix.fast_and_shift.databinding.ItemFavoriteBinding
import app.lifecycle.flows.setOnSafeClickListener as setOnSafeClick

class FavoriteGroupsAdapter(
    private val onItemClick: (FavoritesGroupsSearch) -> Unit,
    private val onLongClick: (FavoritesGroupsSearch) -> Unit
) : ListAdapter<FavoritesGroupsSearch, FavoriteGroupViewHolder>(FavoriteGroupDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoriteGroupViewHolder {
        val binding = ItemFavoriteBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FavoriteGroupViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FavoriteGroupViewHolder, position: Int) {
        holder.bindFavorite(position)
    }

    /**
     * This is an extension on the holder, so the holder's binding and the adapter's getItem are
     * both in scope.
     */
    fun FavoriteGroupViewHolder.bindFavorite(position: Int) {
        val item = getItem(position)

        binding.groupName.text = item.name

        // A null isFavorite is treated the same as false and gets the placeholder.
        if (item.isFavorite == true) {
            binding.groupIcon.load(item.logo)
        } else {
            binding.groupIcon.load(DrawableIds.groupPlaceholder)
        }

        // Rows for groups with a null id get no click or long-click listeners set here.
        if (item.id != null) {
            binding.root.setOnSafeClick { onItemClick(item) }
            binding.root.setOnLongClickListener {
                onLongClick(item)
                true // true means event consumed
            }
        }
    }

}
