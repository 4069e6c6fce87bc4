package app.membership

import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BaseListAdapter
import com.ixmetix.fast_and_shift.data.model.response.CurrentMembership
import com.ixmetix.fast_and_shift.databinding.ItemPowerfullCurrentPackageBinding

class CurrentPackageAdapter : BaseListAdapter<CurrentMembership, ItemPowerfullCurrentPackageBinding>() {

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemPowerfullCurrentPackageBinding {
        return ItemPowerfullCurrentPackageBinding.inflate(inflater, parent, false)
    }

    override fun bindItem(
        binding: ItemPowerfullCurrentPackageBinding,
        item: CurrentMembership?,
        position: Int
    ) {
        if (item == null) return
        item.apply {
            binding.priceText.text = name
            binding.validityText.text = startDate
            binding.titleText.text = endDate
        }
    }
}
