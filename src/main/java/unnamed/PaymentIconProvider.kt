/*
 * Chooses a drawable for a payment item from an ordered chain of rules, then loads it without a
 * theme.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import app.constants.AccountType
import app.constants.BankCode
import app.lifecycle.flows.getCardIconRes
import com.ixmetix.fast_and_shift.AppDrawables
import com.ixmetix.fast_and_shift.data.model.PayItemType
import com.ixmetix.fast_and_shift.data.model.response.PaymentItem

fun Context.getPaymentIcon(paymentItem: PaymentItem): Drawable? {
    // A card icon for the account type takes priority; the when block runs only if getCardIconRes
    // returns null.
    val drawableRes: Int = getCardIconRes(paymentItem.accountType())
        ?: when {
            paymentItem.accountType() == AccountType.Account.code -> {
                // Among plain accounts, only the Evoca bank code gets its own icon; every other
                // bank uses the generic account icon.
                when (paymentItem.bank()) {
                    BankCode.Evoca.code -> AppDrawables.ic_evoca_account
                    else -> AppDrawables.ic_bank_account
                }
            }

            // The item type is checked only after the account-type rule fails, so an Account item
            // never reaches these icons.
            paymentItem.itemType() == PayItemType.WalletX -> AppDrawables.ic_wallet_x
            paymentItem.itemType() == PayItemType.FastEx -> AppDrawables.ic_fast_ex
            else -> AppDrawables.ic_payment_default
        }

    return ResourcesCompat.getDrawable(
        resources,
        drawableRes,
        null
    )
}
