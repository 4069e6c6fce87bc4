package payment.summary

import androidx.viewbinding.ViewBinding
import app.constants.Currency
import app.constants.formatWithCurrency
import app.core.AppState
import app.lifecycle.flows.getAmountLengths
import app.lifecycle.flows.parseAmount
import app.lifecycle.flows.setMaxLength
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/** A payment screen where the user types the amount to pay. */
abstract class AbstractAmountInputFragment<V : PaymentViewModel, B : ViewBinding> :
    BasePaymentSummaryFragment<V, B>() {

    abstract val amountInput: TextInputEditText
    abstract val amountLayout: TextInputLayout

    /**
     * While the field has focus it holds the amount as plain whole digits for editing; without
     * focus it shows the amount grouped with two decimals. Each form gets the length the largest
     * accepted amount needs in it; an amount of zero leaves the field empty.
     */
    fun updateAmountFocus(hasFocus: Boolean) {
        val amount = parseAmount(amountInput.text?.toString()).takeIf { it != 0.0 }
        val (plainLength, groupedLength) = getAmountLengths(viewModel.getMaximumAmount())
        if (hasFocus) {
            amountInput.setMaxLength(plainLength)
            amountInput.setText(amount?.toInt()?.toString())
        } else {
            amountInput.setMaxLength(groupedLength)
            amountInput.setText(amount?.formatWithCurrency(null))
        }
    }

    /** [amount] in FastEx tokens at the current FastEx rate; null while no rate is known. */
    fun formatFastExAmount(amount: Double): String? {
        val rate = AppState.fastExBalance?.ftRate?.takeIf { it > 0.0 } ?: return null
        return (amount / rate).formatWithCurrency(Currency.Ftn)
    }
}
