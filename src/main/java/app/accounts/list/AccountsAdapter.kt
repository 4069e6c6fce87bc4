/*
 * Shows an account list in which a null entry is the add button, and gives each entry one of four
 * row kinds. getItemViewType classifies each entry as an integer. createBinding and
 * createViewHolder turn that integer back into a matching layout binding and holder. bindItem
 * fills the holder and, for settled accounts, wires the swipe layout through a helper that reads
 * the adapter's current list.
 */
package app.accounts.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.bank.ui.EvocaAccountViewHolder
import app.bank.ui.FastAccountViewHolder
import app.bank.ui.InProcessAccountViewHolder
import app.constants.BankCode
import com.ixmetix.fast_and_shift.data.model.response.AccountItem
import com.ixmetix.fast_and_shift.databinding.EvocaBankAccountBinding
import com.ixmetix.fast_and_shift.databinding.FastBankAccountBinding
import com.ixmetix.fast_and_shift.databinding.InProcessBankAccountBinding
import com.ixmetix.fast_and_shift.databinding.ItemAddAccountBinding
import com.ixmetix.fast_and_shift.widget.swipereveral.SwipeRevealLayout
import androidx.recyclerview.widget.DiffUtil
import app.base.BaseAccountViewHolder
import app.ui.list.BindingAdapter
import app.ui.list.BaseViewHolder
import app.ui.list.SwipeRevealHelper

class AccountsAdapter(private val listener: AccountActionListener) :
    @Suppress("UNCHECKED_CAST")
    BindingAdapter<AccountItem?, ViewBinding>(AccountItemDiffCallback() as DiffUtil.ItemCallback<AccountItem?>) {

    /**
     * The helper gets a lambda instead of the list, so each read returns whatever list is current
     * at that moment.
     */
    private val listProvider = SwipeRevealHelper { currentList }

    override fun getItemViewType(position: Int): Int {
        val item = currentList[position]

        // a null item stands for the "add" button
        if (item == null) return AccountItemType.ADD.value

        // In-process is checked before the bank code, so an in-process Evoca account still gets
        // the in-process row.
        if (item.inProcess()) return AccountItemType.ACCOUNT_IN_PROCESS.value

        if (item.bank == BankCode.Evoca.code)
            return AccountItemType.ACCOUNT_EVOCA.value

        // Any settled account whose bank code is not Evoca's, including unknown codes, falls back
        // to the Fast row.
        return AccountItemType.ACCOUNT_FAST.value
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ViewBinding {
        // Every integer that getItemViewType returns has a branch here; the else covers the null
        // that fromValue gives for any other integer.
        when(AccountItemType.fromValue(viewType)) {
            AccountItemType.ADD -> {
                return ItemAddAccountBinding.inflate(inflater, parent, false)
            }
            AccountItemType.ACCOUNT_IN_PROCESS -> {
                return InProcessBankAccountBinding.inflate(inflater, parent, false)
            }
            AccountItemType.ACCOUNT_EVOCA -> {
                return EvocaBankAccountBinding.inflate(inflater, parent, false)
            }
            AccountItemType.ACCOUNT_FAST -> {
                return FastBankAccountBinding.inflate(inflater, parent, false)
            }
            else -> {
                // type not found
                throw IllegalStateException("unsupported item type")
            }
        }
    }

    override fun createViewHolder(binding: ViewBinding, viewType: Int): BaseViewHolder {
        when(AccountItemType.fromValue(viewType)) {
            // Each cast relies on createBinding having inflated that same binding class for this
            // view type, so the two when blocks must stay in step.
            AccountItemType.ADD -> return AddAccountViewHolder(binding as ItemAddAccountBinding, listener)
            // The in-process holder is built without the listener, unlike the other three.
            AccountItemType.ACCOUNT_IN_PROCESS -> return InProcessAccountViewHolder(binding as InProcessBankAccountBinding)
            AccountItemType.ACCOUNT_EVOCA -> return EvocaAccountViewHolder(binding as EvocaBankAccountBinding, listener)
            AccountItemType.ACCOUNT_FAST -> return FastAccountViewHolder(binding as FastBankAccountBinding, listener)
            else -> {
                // type not found
                throw IllegalStateException("unsupported item type")
            }
        }
    }

    override fun bindItem(
        holder: BaseViewHolder,
        binding: ViewBinding,
        item: AccountItem?,
        position: Int
    ) {
        (holder as BaseAccountViewHolder).bind(item)
        // Add and in-process rows skip swipe setup. Every other row's root is cast to
        // SwipeRevealLayout, so a new swipeable row layout needs that root or this cast throws.
        if (item != null && !item.inProcess())
            listProvider.bindSwipeLayout(binding.root as SwipeRevealLayout, item)
    }
}
