/*
 * Lists loan providers as rows with a name and a logo, and hands the clicked provider to the
 * callback. The diff callback can be supplied; it defaults to DefaultDiffCallback and is passed on
 * to BaseListAdapter.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.ui.list.BaseListAdapter
import app.ui.list.DefaultDiffCallback
import coil.load
import com.ixmetix.fast_and_shift.data.model.response.LoanProvider
import com.ixmetix.fast_and_shift.databinding.ItemLoanProviderBinding

class LoanProviderAdapter(
    diffUtil: DiffUtil.ItemCallback<LoanProvider> = DefaultDiffCallback(),
    private val call: (LoanProvider) -> Unit
) : BaseListAdapter<LoanProvider, ItemLoanProviderBinding>(diffUtil) {

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemLoanProviderBinding {
        return ItemLoanProviderBinding.inflate(inflater, parent, false)
    }

    override fun bindBinding(binding: ItemLoanProviderBinding, item: LoanProvider?, position: Int) {
        if (item == null) return
        binding.apply {
            nameText.text = item.name
            // Coil loads the provider's image value into logoImage.
            logoImage.load(item.image)
        }
    }

    override fun onItemClicked(item: LoanProvider, position: Int) {
        super.onItemClicked(item, position)
        call(item)
    }
}
