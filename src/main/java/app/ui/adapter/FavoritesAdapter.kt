package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.lifecycle.flows.setOnSafeClickListener as setClickListener
import coil.load
import com.ixmetix.fast_and_shift.data.model.response.FavoriteResponse
import com.ixmetix.fast_and_shift.databinding.ItemAddFavoriteBinding
import com.ixmetix.fast_and_shift.databinding.ItemFavoriteBinding

/**
 * Adapter for the favorites RecyclerView.
 *
 * This adapter supports two view types:
 * - VIEW_TYPE_ADD (0): The "Add to Favorites" placeholder item
 * - VIEW_TYPE_FAVORITE (1): The actual favorite items
 *
 * The first item is always the "Add" placeholder.
 *
 * Usage:
 * ```
 * val adapter = FavoritesAdapter(listener)
 * recyclerView.adapter = adapter
 * // Submit only the favorites list WITHOUT the "add" placeholder
 * // The adapter will add the placeholder automatically at position 0
 * adapter.submitList(favoritesList)
 * ```
 */
class FavoritesAdapter(private val listener: FavoriteListener) :
    ListAdapter<FavoriteResponse, RecyclerView.ViewHolder>(FavoriteDiffCallback()) {

    /**
     * Callbacks for taps on favorites and on the leading "add" row.
     */
    interface FavoriteListener {
        fun onFavoriteClick(favorite: FavoriteResponse)
        fun onFavoriteLongClick(favorite: FavoriteResponse)
        fun onAddClick()
    }

    /**
     * The placeholder is recognised only by id -1000; a real favorite with that id at the head of
     * a list would be taken for it.
     */
    private fun createAddPlaceholder(): FavoriteResponse {
        return FavoriteResponse(null, null, null, -1000, null)
    }

    private fun bindFavorite(binding: ItemFavoriteBinding, position: Int) {
        val response = getItem(position)
        binding.groupName.text = response.name
        binding.groupIcon.load(response.logo)
        binding.scheduleIcon.isVisible = response.isScheduled == true
        // A null isChecked is treated as not selected.
        binding.root.isSelected = response.isChecked ?: false
        // A selected favorite shows only the delete icon
        if (binding.root.isSelected) {
            binding.groupIcon.isVisible = false
            binding.groupName.isVisible = false
            binding.deleteIcon.isVisible = true
        } else {
            binding.groupIcon.isVisible = true
            binding.groupName.isVisible = true
            binding.deleteIcon.isVisible = false
        }
        // Click and long-click are re-set on every bind so recycled holders report the current
        // item.
        binding.root.setClickListener { listener.onFavoriteClick(response) }
        binding.root.setOnLongClickListener {
            listener.onFavoriteLongClick(response)
            true
        }
    }

    /**
     * Override submitList to automatically add the "Add to Favorites" placeholder at position 0.
     * IMPORTANT: Do NOT include the add placeholder in your favorites list - it will be added automatically.
     */
    override fun submitList(list: List<FavoriteResponse>?) {
        // Null or empty input still yields a list holding just the placeholder, so the "add" row
        // is always shown.
        val favoritesWithAdd = if (list.isNullOrEmpty()) {
            mutableListOf(createAddPlaceholder())
        } else {
            // Check if add placeholder already exists to avoid duplicates
            if (list[0].id == -1000) {
                // Already has placeholder, submit as is
                list
            } else {
                // Add placeholder at position 0
                list.toMutableList().apply {
                    add(0, createAddPlaceholder())
                }
            }
        }

        super.submitList(favoritesWithAdd)
    }

    /**
     * View type is chosen by position, relying on submitList always putting the placeholder first.
     */
    override fun getItemViewType(position: Int): Int =
        if (position == 0) VIEW_TYPE_ADD else VIEW_TYPE_FAVORITE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_ADD) {
            val binding = ItemAddFavoriteBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            AddFavoriteViewHolder(binding)
        } else {
            val binding = ItemFavoriteBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            FavoriteViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position == 0) {
            // The cast holds only while position 0 is the placeholder and its view type is
            // VIEW_TYPE_ADD.
            val addHolder = holder as AddFavoriteViewHolder
            addHolder.binding.root.setClickListener { listener.onAddClick() }
        } else {
            val favoriteHolder = holder as FavoriteViewHolder
            bindFavorite(favoriteHolder.binding, position)
        }
    }

    companion object {
        private const val VIEW_TYPE_ADD = 0
        private const val VIEW_TYPE_FAVORITE = 1
    }
}
