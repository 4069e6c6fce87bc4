/*
 * Shows each CheckResult as a row with a name and an address taken from its nested key/value
 * lists. Clicked results go to the constructor callback. Rows are inflated and bound through the
 * BaseListAdapter hooks.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.list.BaseListAdapter
import com.ixmetix.fast_and_shift.data.model.response.CheckResult
import com.ixmetix.fast_and_shift.databinding.ItemAbonentResultBinding

class CheckResultAdapter(
    private val call: (CheckResult) -> Unit
) : BaseListAdapter<CheckResult, ItemAbonentResultBinding>() {

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemAbonentResultBinding {
        return ItemAbonentResultBinding.inflate(inflater, parent, false)
    }

    override fun bindBinding(binding: ItemAbonentResultBinding, item: CheckResult?, position: Int) {
        if (item == null) return
        // Only the first details group is searched for the address; an empty details list leaves
        // the address null.
        val nameItem = item.main?.find { it.alias == "name" }

        val addressItem = item.details?.firstOrNull()?.data
            ?.find { it.alias == "address" }

        // A missing alias sets the text to null, which shows an empty field instead of leaving a
        // reused row's earlier text.
        binding.labelText.text = nameItem?.value
        binding.valueText.text = addressItem?.value
    }

    /**
     * The base handling runs first, then the callback receives the whole result.
     */
    override fun onItemClicked(item: CheckResult, position: Int) {
        super.onItemClicked(item, position)
        call(item)
    }
}
