/*
 * Holds an ItemAddFavoriteBinding whose favoriteLayout, not the binding root, becomes the holder's
 * itemView.
 */
package app.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import com.ixmetix.fast_and_shift.databinding.ItemAddFavoriteBinding

class AddFavoriteViewHolder(
    val binding: ItemAddFavoriteBinding
) : RecyclerView.ViewHolder(binding.favoriteLayout)
