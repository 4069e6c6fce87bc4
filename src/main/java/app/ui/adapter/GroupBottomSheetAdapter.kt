/*
 * Lists groups in a bottom sheet on top of BaseListAdapter. The overrides here create
 * ItemGroupBottomSheetBinding rows and cast each item to GroupResponse. Tapping a row marks that
 * group selected and hands it to onGroupSelected.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.lifecycle.flows.setOnSafeClickListener as setClickAction
import app.ui.list.BaseListAdapter
import androidx.viewbinding.ViewBinding
import com.ixmetix.fast_and_shift.data.model.response.GroupResponse
import com.ixmetix.fast_and_shift.databinding.ItemGroupBottomSheetBinding

class GroupBottomSheetAdapter(
    private val onGroupSelected: (GroupResponse) -> Unit
) : BaseListAdapter<Any, ViewBinding>() {

    override fun bindBinding(holder: ViewBinding, item: Any?, position: Int) {
        // The casts throw ClassCastException for any other binding or item type; a null item
        // passes the cast, and bindGroup then returns early.
        bindGroup(holder as ItemGroupBottomSheetBinding, item as GroupResponse?, position)
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemGroupBottomSheetBinding {
        return ItemGroupBottomSheetBinding.inflate(inflater, parent, false)
    }

    fun bindGroup(
        binding: ItemGroupBottomSheetBinding,
        response: GroupResponse?,
        position: Int
    ) {
        if (response == null) return
        binding.titleText.text = response.name
        binding.root.setClickAction {
            // The item object itself is marked selected before the callback runs, so the callback
            // sees isSelected as true.
            response.isSelected = true
            onGroupSelected(response)
        }
    }
}
