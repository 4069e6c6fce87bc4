/*
 * Shows HistoryDetails entries as key/value rows, one ItemCheckBinding each, with the key in
 * textView1 and the value in textView2.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.list.BaseListAdapter
import androidx.viewbinding.ViewBinding
import com.ixmetix.fast_and_shift.data.model.response.HistoryDetails
import com.ixmetix.fast_and_shift.databinding.ItemCheckBinding

class HistoryDetailsAdapter() : BaseListAdapter<Any, ViewBinding>() {
    override fun bindBinding(holder: ViewBinding, item: Any?, position: Int) {
        // Items are cast to HistoryDetails?, so a null item gets through the cast; bindDetails
        // then returns without touching the row.
        bindDetails(holder as ItemCheckBinding, item as HistoryDetails?, position)
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemCheckBinding {
        return ItemCheckBinding.inflate(inflater, parent, false)
    }

    fun bindDetails(
        binding: ItemCheckBinding,
        details: HistoryDetails?,
        position: Int
    ) {
        if (details == null) return
        binding.textView1.text = details.key
        binding.textView2.text = details.value
    }
}
