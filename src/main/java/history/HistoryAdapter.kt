/*
 * Shows a list of transactions in a RecyclerView, one row each, with icon, title, date, merchant,
 * status text and colour, signed amount, and an optional checkbox, repeat chevron and split-bill
 * icon. submitList copies the items before handing them to ListAdapter, whose differ uses
 * HistoryDiffCallback to match rows by id and decide which ones to rebind. onCreateViewHolder
 * fixes the chevron and checkbox visibility from the constructor flags. HistoryViewHolder.bind
 * then fills each row and wires its click targets, and each target reports a HistoryAction with
 * the item and its current adapter position to onActionClick. Receipt and split-bill actions are
 * offered only for transactions whose status is "completed".
 */
package history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.constants.Currency
import app.constants.PaymentSourceType
import app.constants.TransferDirection
import app.display.TransactionDisplayMapper
import app.lifecycle.flows.reformatDateTime
import app.lifecycle.flows.orZero
import app.lifecycle.flows.setAmountText
import app.lifecycle.flows.setImageRes as setIcon
import app.lifecycle.flows.setOnSafeClickListener as setOnClick
import coil.load
import com.ixmetix.fast_and_shift.DrawableIds
import com.ixmetix.fast_and_shift.data.model.response.TransactionSubType
import com.ixmetix.fast_and_shift.data.model.response.Transactions
import com.ixmetix.fast_and_shift.databinding.ItemHistoryBinding

/**
 * Both flags are read at view creation and on every bind, so they stay fixed for the adapter's
 * lifetime. The callback gets the adapter itself, letting the caller act on it, for example by
 * submitting a new list.
 */
class HistoryAdapter(
    private val showRepeat: Boolean = false,
    private val showCheckBox: Boolean = false,
    val onActionClick: (
        adapter: HistoryAdapter,
        action: HistoryAction,
        transactions: Transactions,
        position: Int,
    ) -> Unit,
) : ListAdapter<Transactions, HistoryAdapter.HistoryViewHolder>(HistoryDiffCallback()) {
    /**
     * Receipt comes from the whole row, Repeat and Replenish from the chevron, and SplitBill and
     * ViewSplitDetails from the status icon.
     */
    enum class HistoryAction { Receipt, Repeat, Replenish, SplitBill, ViewSplitDetails }

    /** Submits copies of the items so the differ always compares fresh instances. */
    override fun submitList(list: List<Transactions>?) {
        // A null list stays null, so passing null still clears the adapter.
        super.submitList(list?.map { it.copy() })
    }

    /** Creates a new ViewHolder and sets initial toggle visibility. */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder =
        HistoryViewHolder(
            ItemHistoryBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            ).also {
                // Visibility is set once per view, because these flags are fixed for the adapter's
                // lifetime. bindRepeat later sets the repeat view to VISIBLE or INVISIBLE on every
                // bind, only when showRepeat is true.
                it.chevron.visibility = if (showRepeat) View.VISIBLE else View.GONE
                // Only visibility is fixed here; the checked state is set again on every bind.
                it.checkbox.visibility = if (showCheckBox) View.VISIBLE else View.GONE
            },
        )

    /** Binds a transaction item for the given [position]. */
    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * Inner so that it can reach getItem, the two flags and onActionClick of the enclosing
     * adapter.
     */
    inner class HistoryViewHolder(private val binding: ItemHistoryBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            // On a null item the row returns early and keeps whatever the earlier bind left in its
            // views.
            val transaction = getItem(position) ?: return

            // For example, a completed incoming transfer that is not a partner wallet replenish
            // gets no receipt click, while a completed outgoing one does.
            val showReceipt = (isReplenishable(transaction) || isOutgoing(transaction)) &&
                transaction.status == "completed"
            if (showReceipt) {
                binding.root.setOnClick {
                    // The position is read when the click happens, not captured at bind, so it
                    // still matches the row after the list has shifted.
                    onActionClick(
                        this@HistoryAdapter,
                        HistoryAction.Receipt,
                        transaction,
                        bindingAdapterPosition,
                    )
                }
            } else {
                // Rows are recycled, so without clearing, a row would keep the receipt listener
                // from the transaction it showed before.
                binding.root.setOnClickListener(null)
            }

            val iconRes = TransactionDisplayMapper.iconRes(transaction.subtype)
            binding.icon.load(iconRes)
            binding.title.text = transaction.label

            // A null createdAt sets the text to null, which clears any date left from a recycled
            // row.
            binding.date.text = transaction.createdAt?.let {
                it.reformatDateTime("dd.MM.yyyy")
            }

            binding.subtitle.text = transaction.merchantName

            binding.value.apply {
                text = TransactionDisplayMapper.statusText(context, transaction.status)
                setTextColor(
                    context.getColor(
                        TransactionDisplayMapper.statusColor(transaction.status),
                    ),
                )
            }

            binding.checkbox.isChecked = transaction.isChecked ?: false

            // The currency depends only on whether the payment method counts as an attached card.
            val currency =
                if (PaymentSourceType.isAttachedCard(transaction.paymentMethod)) {
                    Currency.AmdC
                } else {
                    Currency.Amd
                }
            // Missing values count as zero, so an amount of 1000 with a commission of 50 shows
            // 1050, with a "-" prefix for outgoing transfers.
            val amountText = transaction.amount.orZero() +
                transaction.commission.orZero()

            if (isOutgoing(transaction)) {
                binding.amount.setAmountText(amountText, currency, prefix = "-")
            } else {
                binding.amount.setAmountText(amountText, currency)
            }

            bindRepeat(binding, position, transaction)
            bindSplitBill(binding, position, transaction)
        }

        private fun bindRepeat(binding: ItemHistoryBinding, position: Int, transaction: Transactions) {
            // With showRepeat off, the chevron stays GONE from creation and is never touched here.
            if (!showRepeat) return
            // A repeatable of false or null hides the chevron as INVISIBLE, which keeps its space
            // so rows stay aligned.
            if (transaction.repeatable != true) {
                binding.chevron.visibility = View.INVISIBLE
                return
            }

            binding.chevron.visibility = View.VISIBLE

            // An attached account top-up reports Replenish; every other subtype reports Repeat.
            when (transaction.subtype) {
                TransactionSubType.AttachedAccountTopup ->
                    binding.chevron.setOnClick {
                        onActionClick(
                            this@HistoryAdapter,
                            HistoryAction.Replenish,
                            transaction,
                            bindingAdapterPosition,
                        )
                    }

                else ->
                    binding.chevron.setOnClick {
                        onActionClick(
                            this@HistoryAdapter,
                            HistoryAction.Repeat,
                            transaction,
                            bindingAdapterPosition,
                        )
                    }
            }
        }

        /**
         * Requires the PartnerWalletReplenish subtype and the "completed" status together.
         */
        private fun isReplenishable(transaction: Transactions) =
            transaction.subtype == TransactionSubType.PartnerWalletReplenish &&
                transaction.status == "completed"

        private fun bindSplitBill(binding: ItemHistoryBinding, position: Int, transaction: Transactions) {
            val isSplitBill = isShareable(transaction)
            // GONE, unlike the chevron's INVISIBLE, removes the icon's space from the row.
            binding.statusIcon.visibility = if (isSplitBill) View.VISIBLE else View.GONE

            if (!isSplitBill) {
                return
            }

            // Only true counts as shared; false or null shows the split-bill icon instead of split
            // details.
            if (transaction.isShared == true) {
                binding.statusIcon.setIcon(DrawableIds.splitDetailsIcon)
                binding.statusIcon.setOnClick {
                    onActionClick(
                        this@HistoryAdapter,
                        HistoryAction.ViewSplitDetails,
                        transaction,
                        bindingAdapterPosition,
                    )
                }
            } else {
                binding.statusIcon.setIcon(DrawableIds.splitBillIcon)
                binding.statusIcon.setOnClick {
                    onActionClick(
                        this@HistoryAdapter,
                        HistoryAction.SplitBill,
                        transaction,
                        bindingAdapterPosition,
                    )
                }
            }
        }

        private fun isShareable(transaction: Transactions) =
            transaction.shareable == true && transaction.status == "completed"

        /**
         * The comparison is against the string form of TransferDirection.Out.
         */
        private fun isOutgoing(transaction: Transactions) =
            transaction.direction == TransferDirection.Out.getValue()
    }

    /**
     * Content equality covers only status, totalAmount, label, isShared and isChecked. A change
     * limited to other fields, such as merchantName, amount or commission, leaves the row
     * unchanged and does not trigger a rebind.
     */
    private class HistoryDiffCallback : DiffUtil.ItemCallback<Transactions>() {
        /**
         * Compares whether two items refer to the same underlying entity based on their ID.
         */
        override fun areItemsTheSame(
            oldItem: Transactions,
            newItem: Transactions,
        ): Boolean = oldItem.id == newItem.id

        /**
         * Checks if two items have the same visible content (used for item updates).
         */
        override fun areContentsTheSame(
            oldItem: Transactions,
            newItem: Transactions,
        ): Boolean = oldItem.status == newItem.status &&
            oldItem.totalAmount == newItem.totalAmount &&
            oldItem.label == newItem.label &&
            oldItem.isShared == newItem.isShared &&
            oldItem.isChecked == newItem.isChecked
    }
}
