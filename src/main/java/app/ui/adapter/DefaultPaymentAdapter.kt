/*
 * A PaymentItemAdapter that uses the styled radio-button background and marks an item as selected
 * exactly when its isDefault flag is set.
 */
package app.ui.adapter

import com.ixmetix.fast_and_shift.data.model.response.PaymentItem

class DefaultPaymentAdapter(
    call: (PaymentItem) -> Unit,
    onSeeBalanceClick: (String) -> Unit,
) : PaymentItemAdapter(
    backgroundResId = com.ixmetix.fast_and_shift.R.drawable.styled_radio_button,
    call = call,
    onSeeBalanceClick = onSeeBalanceClick,
) {
    override fun isItemSelected(item: PaymentItem): Boolean = item.isDefault
}
