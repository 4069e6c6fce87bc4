/*
 * Uses PaymentItemAdapter with the payment_item_background drawable and treats an item as selected
 * exactly when its own isSelected flag is true.
 */
package app.ui.adapter

import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.model.response.PaymentItem

class PaymentItemAdapter2(
    call: (PaymentItem) -> Unit,
    onSeeBalanceClick: (String) -> Unit,
) : PaymentItemAdapter(
    backgroundResId = R.drawable.payment_item_background,
    call = call, onSeeBalanceClick = onSeeBalanceClick,
) {

    override fun isItemSelected(item: PaymentItem): Boolean {
        return item.isSelected
    }
}
