/*
 * Binds ExpressLoanKeyValue pairs into two-text rows, with the key in the first view and the value
 * in the second. It adds no click handling of its own.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.list.BaseListAdapter
import com.ixmetix.fast_and_shift.data.model.response.ExpressLoanKeyValue
import com.ixmetix.fast_and_shift.databinding.ItemExpressLoanIntroBinding

class ExpressLoanIntroAdapter : BaseListAdapter<ExpressLoanKeyValue, ItemExpressLoanIntroBinding>() {

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemExpressLoanIntroBinding {
        return ItemExpressLoanIntroBinding.inflate(inflater, parent, false)
    }

    override fun bindBinding(binding: ItemExpressLoanIntroBinding, item: ExpressLoanKeyValue?, position: Int) {
        // A null item binds nothing, so the row keeps whatever it last displayed.
        if (item == null) return
        binding.textView1.text = item.key
        binding.textView2.text = item.value
    }
}
