/*
 * Shows FavoriteResponse items as service tiles, each with a name and a logo loaded by Coil. A
 * tile is marked selected when its item's isChecked is true. Clicks go through the base
 * onItemClicked and then to the Function3Handler, which receives the adapter, the item and its
 * position.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.callback.Function3Handler
import app.ui.list.BaseListAdapter
import androidx.viewbinding.ViewBinding
import coil.Coil
import coil.request.ImageRequest
import com.ixmetix.fast_and_shift.DrawableIds
import com.ixmetix.fast_and_shift.data.model.response.FavoriteResponse
import com.ixmetix.fast_and_shift.databinding.ItemServiceBinding

class ServiceAdapter2(private val call: Function3Handler): BaseListAdapter<Any, ViewBinding>() {


    override fun onItemClicked(item: Any, position: Int) {
        bindFavorite(item as FavoriteResponse, position)
    }

    override fun bindBinding(holder: ViewBinding, item: Any?, position: Int) {
        bindService(holder as ItemServiceBinding, item as FavoriteResponse?, position)
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemServiceBinding {
        return ItemServiceBinding.inflate(inflater, parent, false)
            .apply {
                // The selector background is set once per inflated view; it draws from the
                // layout's selected state, which bindService sets.
                layout.setBackgroundResource(DrawableIds.selector_service_background)
            }
    }

    fun bindService(
        binding: ItemServiceBinding,
        response: FavoriteResponse?,
        position: Int
    ) {
        if (response == null) return
        binding.labelText.text = response.name
        val context = binding.serviceItemIcon.context
        Coil.imageLoader(context).enqueue(
            ImageRequest.Builder(context).data(response.logo).target(binding.serviceItemIcon).build()
        )
        // Comparing with true treats a null isChecked as not selected. Resetting the state on
        // every bind keeps a recycled tile from showing another item's selection.
        binding.layout.isSelected = response.isChecked == true
    }

    fun bindFavorite(item: FavoriteResponse, position: Int) {
        super.onItemClicked(item, position)
        call.invoke(this, item, position)
    }
}
