/*
 * Holds an inflated favourite-group row binding so the adapter can reach its views.
 */
package app.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import com.ixmetix.fast_and_shift.databinding.ItemFavoriteBinding

class FavoriteGroupViewHolder(val binding: ItemFavoriteBinding):
    RecyclerView.ViewHolder(binding.root)
