package app.display

import android.content.Context
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.model.response.TransactionSubType

/** How a history row shows a transaction: the icon of its kind and the text and colour of its status. */
object TransactionDisplayMapper {

    fun iconRes(subtype: TransactionSubType?): Int = when (subtype) {
        TransactionSubType.AttachedCardTopup, TransactionSubType.OtherCardTopup,
        TransactionSubType.AttachedAccountTopup, TransactionSubType.ManualTopup,
        TransactionSubType.TipTopup, TransactionSubType.CreditTopup,
        TransactionSubType.QrRequestTopup, TransactionSubType.WalletRequestTopup,
        TransactionSubType.Wallet2walletTopup -> R.drawable.history_topup_icon
        TransactionSubType.WalletRequestPay, TransactionSubType.QrRequestPay,
        TransactionSubType.AttachedAccountReplanish,
        TransactionSubType.PartnerWalletReplenish -> R.drawable.history_transfer_icon
        else -> R.drawable.history_payment_icon
    }

    fun statusText(context: Context, status: String?): String = context.getString(
        when (status) {
            "completed" -> R.string.label_completed
            "failed" -> R.string.label_failed
            "pending" -> R.string.label_pending
            else -> R.string.label_unknown
        }
    )

    fun statusColor(status: String?): Int = when (status) {
        "completed" -> R.color.history_status_completed
        "failed" -> R.color.history_status_failed
        "pending" -> R.color.history_status_pending
        else -> R.color.history_status_unknown
    }
}
