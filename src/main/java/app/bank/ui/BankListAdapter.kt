/*
 * Shows a list of banks, each row with the bank's name and one of two icons, and reports a tapped
 * bank through the constructor callback. The base adapter hands this class untyped items, which it
 * casts to BanksResponse and BankRecyclerItemBinding before binding or selecting, so an item of
 * any other type throws a ClassCastException.
 */
package app.bank.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.ui.list.BaseListAdapter
import app.constants.BankCode
import coil.load
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.model.response.BanksResponse
import com.ixmetix.fast_and_shift.databinding.BankRecyclerItemBinding

class BankListAdapter(
    private val call: (BanksResponse) -> Unit,
) : BaseListAdapter<Any?, ViewBinding>() {

    override fun onItemClicked(item: Any?, position: Int) {
        // The cast is non-null, so a null item on click throws instead of reaching the callback.
        notifyBankSelected(item as BanksResponse, position)
    }

    override fun bindBinding(binding: ViewBinding, item: Any?, position: Int) {
        bindView(binding as BankRecyclerItemBinding, item as BanksResponse?, position)
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): BankRecyclerItemBinding {
        return BankRecyclerItemBinding.inflate(inflater,parent, false)
    }

    fun bindView(
        binding: BankRecyclerItemBinding,
        response: BanksResponse?,
        position: Int
    ) {
        response ?: return
        binding.nameText.text = response.name
        // Only an id equal to the Evoca code gets the evoca icon. Every other id, including
        // unknown ones, falls back to the fast icon.
        val iconRes = if(response.id == BankCode.Evoca.code) R.drawable.evoca else R.drawable.fast
        binding.iconImage.apply {
            load(iconRes)
        }
    }

    fun notifyBankSelected(item: BanksResponse, position: Int) {
        super.onItemClicked(item, position)
        call(item)
    }
}
