/*
 * Shows the home screen's groups and favourites as UiModel rows with a title and an image. A click
 * first runs the base click handling and then reports the item through onItemClick. Each row's
 * ImageView tag holds the Coil Disposable of its last logo request.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.lifecycle.flows.setImageRes as setDrawableRes
import app.ui.list.BaseListAdapter
import androidx.viewbinding.ViewBinding
import coil.Coil
import coil.request.Disposable
import coil.request.ImageRequest
import com.ixmetix.fast_and_shift.DrawableIds
import com.ixmetix.fast_and_shift.databinding.ItemHomeGroupsAndFavoritesBinding

/**
 * Items must be UiModel; groups use a fixed icon and other bookmarks load their logo.
 */
class HomeGroupsFavoritesAdapter(
    private val onItemClick: (UiModel) -> Unit
) : BaseListAdapter<Any, ViewBinding>() {

    override fun onItemClicked(item: Any, position: Int) {
        // The click goes through onBindItem, which calls BaseListAdapter's onItemClicked before
        // the callback.
        onBindItem(item as UiModel, position)
    }

    override fun bindBinding(holder: ViewBinding, item: Any?, position: Int) {
        bindItemView(holder as ItemHomeGroupsAndFavoritesBinding, item as UiModel?, position)
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemHomeGroupsAndFavoritesBinding {
        return ItemHomeGroupsAndFavoritesBinding.inflate(inflater, parent, false)
    }

    fun bindItemView(
        binding: ItemHomeGroupsAndFavoritesBinding,
        item: UiModel?,
        position: Int
    ) {
        if (item == null) return
        if (item.bookmarkType == BookmarkType.Group) {
            (binding.image.tag as? Disposable)?.dispose()
            binding.image.setDrawableRes(DrawableIds.ic_group)
        } else {
            val context = binding.image.context
            // Keeping the Disposable in the tag lets a later group bind on this view cancel this
            // request.
            binding.image.tag = Coil.imageLoader(context).enqueue(
                ImageRequest.Builder(context).data(item.logo).target(binding.image).build()
            )
        }
        binding.title.text = item.name
    }

    fun onBindItem(item: UiModel, position: Int) {
        super.onItemClicked(item, position)
        onItemClick(item)
    }

}
