/*
 * Keeps an ItemFavoriteBinding; its contentLayout serves as the row's item view.
 */
package app.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import com.ixmetix.fast_and_shift.databinding.ItemFavoriteBinding

class FavoriteViewHolder(val binding: ItemFavoriteBinding) :
    RecyclerView.ViewHolder(binding.contentLayout)
