/*
 * Shows a list of PaymentItem entries as selectable card rows and leaves the selection rule to
 * subclasses through isItemSelected. onCreateViewHolder inflates each row and applies the
 * constructor background. Each PaymentViewHolder.bind then sets the radio state and sends row taps
 * to call. It also branches on the item type to pick the icon and title, and to choose whether a
 * balance, an account number or a "see balance" button appears. Taps on "see balance" pass only
 * the item's id to onSeeBalanceClick. Holders are recycled, so each branch sets the visibility of
 * the views it uses rather than relying on the layout defaults.
 */
package app.ui.adapter

import app.constants.formatWithCurrency
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import app.constants.BankCode
import app.constants.Currency
import app.core.AppState
import app.lifecycle.flows.getCardIconRes
import app.lifecycle.flows.setAmountText
import app.lifecycle.flows.setOnSafeClickListener as setClickListener
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.ixmetix.fast_and_shift.DrawableIds
import com.ixmetix.fast_and_shift.data.model.PayItemType
import com.ixmetix.fast_and_shift.data.model.response.PaymentItem
import com.ixmetix.fast_and_shift.databinding.ItemDefaultCardBinding

/**
 * backgroundResId is applied to every row when it is created. call receives the tapped item, and
 * onSeeBalanceClick receives the item's id string. Subclasses supply only isItemSelected.
 */
abstract class PaymentItemAdapter(
    private val backgroundResId: Int,
    private val call: (PaymentItem) -> Unit,
    private val onSeeBalanceClick: (String) -> Unit
) : ListAdapter<PaymentItem, PaymentItemAdapter.PaymentViewHolder>(PaymentItemDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentViewHolder {
        val binding = ItemDefaultCardBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // This runs once per inflated row, so a holder keeps the same background across every
        // rebind.
        binding.root.setBackgroundResource(backgroundResId)
        return PaymentViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PaymentViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }


    /**
     * The holder is inner so that bind can reach the adapter's isItemSelected, call and
     * onSeeBalanceClick.
     */
    inner class PaymentViewHolder(val binding: ItemDefaultCardBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: PaymentItem) {

            // The checked state is set on every bind so a recycled holder does not keep the
            // checked state of its previous item.
            binding.radioButton.setChecked(isItemSelected(item))

            binding.root.setClickListener { handleItemClick(item, it, this@PaymentItemAdapter) }
            // textView4 is hidden up front and only the FastEx branch shows it again, so other
            // item types never keep a FastEx line from a recycled row.
            binding.textView4.isVisible = false

            when (item.itemType()) {
                PayItemType.Card -> {
                    binding.cardImage.load(getCardIconRes(item.accountType()))
                    binding.textView3.setText(item.bankName())
                    binding.cardNumber.isVisible = true
                    binding.cardNumber.setText(item.accountPan())

                    // Handle balance display/hide logic
                    val availableBalance = item.availableBalance()
                    // A non-null balance takes priority over the button. For example, an
                    // availableBalance of 0.0 is still shown as an amount, while null falls
                    // through to the "see balance" path.
                    if (availableBalance != null) {
                        // Show balance when available
                        binding.seeBalance.setVisibility(View.GONE)
                        binding.balance.isVisible = true
                        binding.balance.setAmountText(availableBalance, item.currency())
                    } else {
                        // Show "See Balance" button only when balance is allowed
                        binding.balance.setVisibility(View.GONE)
                        // balanceAllowed is nullable, so null is treated as not allowed and hides
                        // the button.
                        binding.seeBalance.setVisibility(if (item.balanceAllowed() == true) View.VISIBLE else View.GONE)
                        binding.seeBalance.setClickListener {
                            handleSeeBalanceClick(item, this@PaymentItemAdapter, it)
                        }
                    }
                }

                PayItemType.BankAccount -> {
                    // Only the Evoca bank code gets the account icon, the account number as title
                    // and a balance line. Other banks get the generic icon with the display name
                    // and the number.
                    if (item.bank() == BankCode.Evoca.code) {
                        binding.cardImage.load(DrawableIds.evocaAccountIcon)
                        binding.textView3.setText(item.accountPan())
                        bindBalance(item)
                    } else {
                        binding.cardImage.load(DrawableIds.bankAccountIcon)
                        bindAccountNumber(item)
                    }
                }

                PayItemType.Balance -> {
                    binding.textView3.setText(item.displayName())
                    binding.cardImage.load(DrawableIds.balanceIcon)
                    bindBalance(item)
                }

                PayItemType.WalletX -> {
                    binding.textView3.setText(item.displayName())
                    binding.cardImage.load(DrawableIds.walletXIcon)
                    bindBalance(item)
                }

                PayItemType.FastEx -> {
                    binding.textView3.setText(item.displayName())
                    binding.cardImage.load(DrawableIds.fastExIcon)

                    // The FTN amount comes from shared AppState rather than from the item, and
                    // defaults to 0.0 when none is loaded. bindBalance then also shows the item's
                    // own balance.
                    val balance = AppState.fastExBalance?.ftBalance ?: 0.0
                    binding.textView4.isVisible = true
                    binding.textView4.setText(balance.formatWithCurrency(currency = Currency.Ftn))
                    bindBalance(item)
                }
            }
        }

        private fun bindBalance(item: PaymentItem) {
            // A missing balance is shown as zero here, whereas the Card branch offers "see
            // balance" instead.
            val b = item.availableBalance() ?: 0.0
            binding.cardNumber.setVisibility(View.GONE)
            binding.seeBalance.setVisibility(View.GONE)
            binding.balance.isVisible = true
            // The currency comes from the item type, not from item.currency() as in the Card
            // branch.
            binding.balance.setAmountText(b, item.itemType().currency())
        }

        private fun bindAccountNumber(item: PaymentItem) {

            // Both balance views are hidden so a recycled row shows only the name and the number.
            binding.balance.setVisibility(View.GONE)
            binding.seeBalance.setVisibility(View.GONE)

            binding.textView3.setText(item.displayName())
            binding.cardNumber.isVisible = true
            binding.cardNumber.setText(item.accountPan())
        }

        private fun handleItemClick(item: PaymentItem, view: View, adapter: PaymentItemAdapter) {
            adapter.call(item)
        }

        private fun handleSeeBalanceClick(
            item: PaymentItem,
            adapter: PaymentItemAdapter,
            view: View
        ) {
            // Items without an id are ignored, so the callback never receives null.
            item.id()?.let { cardId ->
                adapter.onSeeBalanceClick(cardId)
            }
        }
    }

    /**
     * Template method - each adapter implements its own selection logic.
     *
     * @param item The payment item to check
     * @return true if the item should be marked as selected
     */
    abstract fun isItemSelected(item: PaymentItem): Boolean
}
