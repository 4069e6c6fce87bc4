/*
 * Binds CarsModel rows, each with a swipe-reveal layout holding edit and delete actions, into a
 * list adapter whose item and binding types are generic. The base adapter calls inflateBinding and
 * bindBinding, and bindBinding casts down to the concrete types. The SwipeRevealHelper reads the
 * current items through snapshotList and tracks which row's layout is open. Edit and delete work
 * only on a row whose layout is already opened.
 */
package ui.carsfines

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import app.ui.list.BaseListAdapter
import app.ui.list.SwipeRevealHelper
import app.lifecycle.flows.setOnSafeClickListener as setOnClick
import com.ixmetix.fast_and_shift.data.model.response.CarsModel
import com.ixmetix.fast_and_shift.databinding.ItemCarsAndFinesBinding

class CarsAndFinesAdapter(
    private val onItemClick: (CarsModel) -> Unit,
    private val onEditClick: (CarsModel) -> Unit,
    private val onDeleteClick: (CarsModel) -> Unit
) : BaseListAdapter<Any, ViewBinding>() {

    /**
     * Receives a function rather than a list, so each call sees the adapter's current items.
     */
    private val viewBinderHelper = SwipeRevealHelper(provideItems = this::snapshotList)

    override fun bindBinding(binding: ViewBinding, item: Any?, position: Int) {
        // The list is expected to hold only CarsModel or null items; any other type fails this
        // cast.
        bindItem(binding as ItemCarsAndFinesBinding, item as CarsModel?, position)
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemCarsAndFinesBinding {
        return ItemCarsAndFinesBinding.inflate(inflater, parent, false)
    }

    fun bindItem(binding: ItemCarsAndFinesBinding, item: CarsModel?, position: Int) {
        if (item == null) return
        with(binding) {
            carsAndFinesTextView1.text = item.plateNumber
            beneficiaryLayout.setOnClick { handleItemClick(item, it) }
            autoCardImageView2.setOnClick { handleEditClick(binding, item, it) }
            autoCardImageView3.setOnClick { handleDeleteClick(binding, item, it) }
            // Hide the divider under the last item
            beneficiaryView1.isVisible = position != currentList.size - 1
        }

        // Called after the listeners are set, so a recycled view is re-bound to this item's swipe
        // state.
        viewBinderHelper.bindSwipeLayout(binding.swipeRevealLayout, item)
    }

    private fun handleItemClick(
        item: CarsModel,
        view: View
    ) {
        onItemClick.invoke(item)
    }

    private fun handleEditClick(
        binding: ItemCarsAndFinesBinding,
        item: CarsModel,
        view: View
    ) {
        // A tap on a hidden action does nothing; the row must be swiped open first, and it is
        // closed after the callback.
        if (binding.swipeRevealLayout.isOpened) {
            onEditClick.invoke(item)
            binding.swipeRevealLayout.close(true)
        }
    }

    private fun handleDeleteClick(
        binding: ItemCarsAndFinesBinding,
        item: CarsModel,
        view: View
    ) {
        if (binding.swipeRevealLayout.isOpened) {
            onDeleteClick.invoke(item)
            binding.swipeRevealLayout.close(true)
        }
    }

    /**
     * Each element is cast, so a non-null item that is not a CarsModel throws here.
     */
    private fun snapshotList(): List<CarsModel?> = currentList.map { it as CarsModel? }
}
