/*
 * Renders each grouped payment entry as a row with a title, the amount due, a selection switch and
 * one key/value line per sub-entry. Switch flips are reported to the constructor callback with the
 * row position. The base adapter passes items as Any and bindings as ViewBinding, so bindBinding
 * casts both to the concrete types before bindItem fills the row.
 */
package app.payment

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import app.ui.list.BaseListAdapter
import androidx.viewbinding.ViewBinding
import app.constants.Currency
import app.lifecycle.flows.setAmountText as setAmountTextWithDefaults
import com.ixmetix.fast_and_shift.data.model.response.GroupDataItem
import com.ixmetix.fast_and_shift.databinding.ItemMultiProviderBinding
import com.ixmetix.fast_and_shift.databinding.MultiProviderItemKeyValueBinding

class MultiProviderAdapter(private val checkListener: (Int, Boolean) -> Unit) :
    BaseListAdapter<Any, ViewBinding>() {

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup) =
        ItemMultiProviderBinding.inflate(inflater, parent, false)

    override fun bindBinding(holder: ViewBinding, item: Any?, position: Int) {
        bindItem(holder as ItemMultiProviderBinding, item as GroupDataItem?, position)
    }

    fun bindItem(binding: ItemMultiProviderBinding, item: GroupDataItem?, i: Int) {
        if (item == null) return
        binding.titleText.text = item.title
        binding.primaryText.text = item.toPay.toString()
        // The old listener is removed before isChecked is set, so restoring a recycled row's state
        // does not fire the callback for the item it showed before.
        binding.toggleSwitch.setOnCheckedChangeListener(null)
        binding.toggleSwitch.isChecked = item.isSelected
        val inflater = LayoutInflater.from(binding.contentLayout.context)
        // Recycled rows keep their inflated lines, so they are cleared here; otherwise the lines
        // would pile up on each bind.
        binding.providerList.removeAllViews()
        item.item?.forEach { main ->
            MultiProviderItemKeyValueBinding.inflate(inflater, binding.providerList, true)
                .apply {
                    keyText.text = main?.key
                    // Text that cannot be parsed as a number, or a missing value, reaches the
                    // formatter as null.
                    valueText.setAmountTextWithDefaults(main?.value?.toDoubleOrNull(), Currency.Amd)
                }
        }
        // The position is captured at bind time and passed on together with the new checked state.
        binding.toggleSwitch.setOnCheckedChangeListener { bui, flag ->
            onCheckChanged(i, bui, flag)
        }
    }

    private fun onCheckChanged(i: Int, bui: CompoundButton, flag: Boolean) {
        checkListener(i, flag)
    }
}
