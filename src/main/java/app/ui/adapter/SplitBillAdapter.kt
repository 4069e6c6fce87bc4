/*
 * Lists the friends a bill is split between, each as a swipeable row with name, phone and share.
 * FriendDiffCallback matches rows between lists. A delete tap reports the friend's phone, and edit
 * or amount taps report the friend's current index. setSplitType changes how a zero share is
 * drawn, for every row at once.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.constants.Currency
import app.constants.SplitMode as SplitType
import app.lifecycle.flows.setAmountText
import app.lifecycle.flows.setOnSafeClickListener as setClickListener
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.model.response.Friend
import com.ixmetix.fast_and_shift.databinding.ItemSplitBillBinding
import app.ui.list.BaseListAdapter
import app.ui.list.SwipeRevealHelper

class SplitBillAdapter(
    private val onDelete: (phone: String) -> Unit,
    private val onEdit: (position: Int) -> Unit
) : BaseListAdapter<Friend, ItemSplitBillBinding>(FriendDiffCallback()) {

    /**
     * The lambda reads currentList on each call, so the helper sees the latest submitted list, not
     * a snapshot.
     */
    private val swipeHelper = SwipeRevealHelper(
        provideItems = { currentList }
    )

    private var splitType: SplitType = SplitType.ByAttachment

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemSplitBillBinding {
        return ItemSplitBillBinding.inflate(inflater, parent, false)
    }

    override fun bindBinding(binding: ItemSplitBillBinding, item: Friend?, position: Int) {
        if (item == null) return
        binding.subtitleText.text = item.name
        binding.statusText.text = item.phone
        binding.delete.setClickListener { onDelete(item.phone) }
        // The position is looked up on click, as rows can shift after list changes without a rebind.
        binding.edit.setClickListener { onEdit(currentList.indexOfFirst { it.phone == item.phone }) }
        // If the phone is no longer in the list, indexOfFirst gives -1 and onEdit receives that.
        binding.amount.setClickListener { onEdit(currentList.indexOfFirst { it.phone == item.phone }) }

        swipeHelper.bindSwipeLayout(binding.swipeRoot, item)
        // INVISIBLE rather than GONE keeps the row's layout the same with or without the error
        // text.
        if (item.hasError)
            binding.amountText.visibility = View.VISIBLE
        else
            binding.amountText.visibility = View.INVISIBLE
        // In ByAttachment mode a 0.0 share shows a grey dash; any other mode, or a non-zero share,
        // shows the Amd amount in the title colour.
        if (splitType == SplitType.ByAttachment && item.amount == 0.0) {
            binding.amount.setTextColor(
                binding.amount.context.getColor(R.color.colorTextLightGray)
            )
            binding.amount.text = "⎯"
        } else {
            binding.amount.setTextColor(
                binding.amount.context.getColor(R.color.colorTitleSubtitle)
            )
            binding.amount.setAmountText(
                amount = item.amount,
                currency = Currency.Amd
            )
        }

    }

    fun setSplitType(type: SplitType) {
        this.splitType = type
        // Every row is rebound because the mode changes how each amount looks, though no item in
        // the list changes.
        notifyDataSetChanged()
    }
}
