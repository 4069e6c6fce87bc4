package payment.summary

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import app.base.BaseVmFragment
import app.core.showPaymentMethodChooser
import com.ixmetix.fast_and_shift.data.model.response.PaymentItem
import com.ixmetix.fast_and_shift.databinding.PaymentSummaryBinding
import com.ixmetix.fast_and_shift.databinding.SelectedPaymentMethodBinding

/**
 * The shared base of the payment screens: the pay button, the payment summary and the card of the
 * payment item the user pays with, which the user picks from the profile's payment items.
 */
abstract class BasePaymentSummaryFragment<V : PaymentViewModel, B : ViewBinding> : BaseVmFragment<V, B>() {

    abstract val payButton: AppCompatButton
    abstract val summaryBinding: PaymentSummaryBinding
    abstract val selectedMethodBinding: SelectedPaymentMethodBinding

    /** Whether the screen shows its payment summary. */
    open val isSummaryVisible: Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        summaryBinding.root.isVisible = isSummaryVisible
    }

    /** Called when [item] becomes the payment item, picked by the user or as the default. */
    open fun onPaymentItemSelected(item: PaymentItem?) {
        showSelectedItem(item)
    }

    /** Shows [item] as the payment item; screens add their own updates. */
    open fun showSelectedItem(item: PaymentItem?) {
        showSelectedPaymentMethod(item)
    }

    /** Makes [item] the one the payment is made from and shows its name and number in the card. */
    open fun showSelectedPaymentMethod(item: PaymentItem?) {
        viewModel.selectedItem = item
        selectedMethodBinding.titleText.text = item?.displayName()
        selectedMethodBinding.subtitleText.text = item?.accountPan()
    }

    /** Selects the item of [items] marked as default, else the first one; none when there is none. */
    fun selectDefaultPaymentItem(items: List<PaymentItem>?) {
        onPaymentItemSelected(items?.firstOrNull { it.isDefault } ?: items?.firstOrNull())
    }

    /**
     * Offers the profile's payment items that [filter] keeps, with [selectedItem] marked; the one
     * the user picks becomes the payment item, then [onSelected] runs.
     */
    fun openCardsFragment(
        selectedItem: PaymentItem?,
        onSelected: () -> Unit = {},
        filter: (List<PaymentItem>?) -> List<PaymentItem>?
    ) {
        val items = filter(profileViewModel.balanceItems.value)
        items?.forEach { it.isSelected = it.id() == selectedItem?.id() }
        getMainActivity()?.showPaymentMethodChooser(
            items = items,
            primaryButtonClick = { item ->
                onPaymentItemSelected(item)
                onSelected()
            }
        )
    }

    /** Shows the payment item already chosen, if any, in the payment method card. */
    fun initPaymentSection() = showSelectedPaymentMethod(viewModel.selectedItem)

    private var payButtonRule: () -> Boolean = { true }

    /** Enables the pay button while [enableCallback] holds; [refreshPayButton] asks it again. */
    fun updatePayButtonState(enableCallback: () -> Boolean) {
        payButtonRule = enableCallback
        refreshPayButton()
    }

    fun refreshPayButton() {
        payButton.isEnabled = payButtonRule()
    }
}
