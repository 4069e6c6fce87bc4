/*
 * Tells DiffUtil how to compare favourite groups: rows are the same group when their ids match.
 */
package app.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import com.ixmetix.fast_and_shift.data.model.response.FavoritesGroupsSearch

internal class FavoriteGroupDiffCallback() :
    DiffUtil.ItemCallback<FavoritesGroupsSearch>() {

    override fun areContentsTheSame(oldItem: FavoritesGroupsSearch, newItem: FavoritesGroupsSearch): Boolean {
        // Only the name is compared, so a change to logo or isFavorite alone won't rebind the row.
        return oldItem.name == newItem.name
    }

    override fun areItemsTheSame(oldItem: FavoritesGroupsSearch, newItem: FavoritesGroupsSearch): Boolean {
        return oldItem.id == newItem.id
    }
}
