/*
 * Fills ItemPowerfullCurrentPackageBinding rows from CurrentMembership items through
 * BaseListAdapter, which calls inflateBinding to create a row and bindBinding to fill it.
 */
package app.membership

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.list.BaseListAdapter
import com.ixmetix.fast_and_shift.data.model.response.CurrentMembership
import com.ixmetix.fast_and_shift.databinding.ItemPowerfullCurrentPackageBinding

class CurrentPackageAdapter : BaseListAdapter<CurrentMembership, ItemPowerfullCurrentPackageBinding>() {

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemPowerfullCurrentPackageBinding {
        return ItemPowerfullCurrentPackageBinding.inflate(inflater, parent, false)
    }

    override fun bindBinding(
        binding: ItemPowerfullCurrentPackageBinding,
        item: CurrentMembership?,
        position: Int
    ) {
        // A null item leaves the row's previous text in place.
        if (item == null) return
        item.apply {
            // name goes to priceText, startDate to validityText and endDate to titleText.
            binding.priceText.text = name
            binding.validityText.text = startDate
            binding.titleText.text = endDate
        }
    }
}
