/*
 * Shows a fixed-amount payment screen for an order passed in through navigation arguments, lets
 * the user pick one of the order's allowed payment methods, and submits the payment after PIN
 * verification. The companion invoke puts the order and an optional redirect URL into the bundle,
 * and the view model reads the order back from it. onViewCreated wires the clicks, subscribes to
 * the view model and profile streams, then locks the amount field to the order's amount. A
 * successful result shows a dialog whose close either returns home or opens the redirect URL,
 * while a payment error just closes the host.
 */
package com.ixmetix.fast_and_shift.presentation.screen.transfer_vpos

import app.core.showPaymentSuccessDialog
import app.core.showSimpleDialog
import app.constants.formatWithCurrency
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import com.ixmetix.fast_and_shift.AnalyticsEvents
import com.ixmetix.fast_and_shift.ResourceIds
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.model.PayItemType
import com.ixmetix.fast_and_shift.data.model.response.PaymentItem
import com.ixmetix.fast_and_shift.data.model.response.VPosOrder
import com.ixmetix.fast_and_shift.databinding.FragmentTransferVposBinding
import com.ixmetix.fast_and_shift.databinding.PaymentSummaryBinding
import com.ixmetix.fast_and_shift.databinding.SelectedPaymentMethodBinding
import com.ixmetix.fast_and_shift.presentation.screen.home.HomeFragment
import com.ixmetix.fast_and_shift.presentation.screen.pin_code.EnterPinCodeFragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.base.BaseFragment
import app.core.AppState
import app.core.ClickableItem
import app.lifecycle.flows.collectLatestWhenStarted
import app.navigation.bottom.navigateWithDirection
import app.lifecycle.flows.orZero
import app.lifecycle.flows.toDoubleOrZero as orZeroValue
import app.lifecycle.flows.setAmountText as setAmountTextWithDefaults
import app.lifecycle.flows.setOnSafeClickListener as setOnDebounceClickListener
import app.lifecycle.flows.setActionText as showFastExHelper
import app.lifecycle.flows.filterByAllowedMethods as validateWithSelected
import app.constants.Currency
import app.lifecycle.flows.parseAmount
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import payment.summary.AbstractAmountInputFragment
import timber.log.Timber
import app.payment.vpos.VPosPaymentViewModel

class TransferVPosFragment : AbstractAmountInputFragment<VPosPaymentViewModel, FragmentTransferVposBinding>() {

    val hasAppBar = true
    override fun getScreenName() = "transfer_vpos"

    // The order passed in the arguments is handed to the view model as its parameter
    override val viewModel: VPosPaymentViewModel by viewModel {
        val bundle = arguments
        var order: Parcelable? = null
        if (bundle != null) {
            // API 33 and above read the order through BundleCompat with an explicit class, and
            // older releases use the untyped getParcelable. Without arguments the order stays
            // null, and that null is passed to the view model as its parameter.
            order = if (Build.VERSION.SDK_INT >= 33) {
                BundleCompat.getParcelable(bundle, "KEY_PAY_VPOS", Parcelable::class.java)
            } else {
                bundle.getParcelable("KEY_PAY_VPOS")
            }
        }
        parametersOf(order)
    }

    override val payButton: AppCompatButton get() = binding.cardSubmitButton
    override val summaryBinding: PaymentSummaryBinding get() = binding.summary
    override val selectedMethodBinding: SelectedPaymentMethodBinding get() = binding.selectedCardLayout
    override val amountInput: TextInputEditText get() = binding.cardEditText
    override val amountLayout: TextInputLayout get() = binding.cardLayout

    /**
     * Besides drawing the chosen method, this refreshes the FastEx helper text, which depends on
     * the new selection and the current amount.
     */
    override fun showSelectedItem(item: PaymentItem?) {
        showSelectedPaymentMethod(item)
        showFastExRateHelper()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()
        // Runs after the observers are set up. When the view model has no order, the amount field
        // stays editable and the summary is never filled here.
        viewModel.order?.let { bindOrder(it) }
    }

    private fun setupViews() = with(binding) {
        appBar.setOnBackClickListener { finishHost() }

        // confirmOrder runs only from the PIN dialog's verified callback, so a tap on the button
        // alone never submits a payment.
        cardSubmitButton.setOnDebounceClickListener {
            EnterPinCodeFragment.showDialog(mainActivity, verified = { confirmOrder() })
        }

        // The first dialog option asks the view model for the order status. The cancel option does
        // nothing.
        cancelButton.setOnDebounceClickListener {
            mainActivity?.showSimpleDialog(
                title = getString(R.string.S_breakdown),
                message = getString(R.string.string_vpos_deposit_message),
                ClickableItem(getString(R.string.S_got_it)) { viewModel.fetchOrderStatus() },
                ClickableItem(getString(R.string.S_cancel_action)) { }
            )
        }

        Timber.tag("====p").d("TransferVPos, allowedPaymentMethods= ${viewModel.order?.allowedPaymentMethods}")

        // The card picker gets the same allowed-method filter as the balance list, so both only
        // offer methods the order permits.
        selectedCardLayout.attachedCardLayout.setOnDebounceClickListener {
            openCardsFragment(
                selectedItem = viewModel.selectedItem,
                onSelected = { showFastExRateHelper() },
                filter = { list ->
                    list?.validateWithSelected(viewModel.order?.allowedPaymentMethods)
                }
            )
        }
    }

    private fun confirmOrder() {
        // The start event is logged before submission, so it always comes before any completion
        // event for this order.
        trackTransferStart()
        val orderId = viewModel.order?.orderGuid.toString()
        viewModel.submitPayment(orderId)
    }

    private fun observeViewModel() {
        val vm = viewModel
        val loader = binding.loadingLayout.loadingView

        // Wallet state and connection status both drive the same loader view through
        // handleLoadingState.
        profileViewModel.observeLoading(viewModel.connectionStatus)

        profileViewModel.walletState.observe(viewLifecycleOwner) { state ->
            handleLoadingState(state, loader)
        }

        vm.connectionStatus.observe(viewLifecycleOwner) { state ->
            handleLoadingState(state, loader)
        }

        // For each result, the amount is parsed from the locked amount field and the commission is
        // always shown as zero. The transaction id shown is the address field's text, which
        // bindOrder fills with the order description.
        vm.resultFlow.collectLatestWhenStarted(viewLifecycleOwner) { finalResult ->
            val amount = parseAmount(binding.cardEditText.text.toString())
            mainActivity?.showPaymentSuccessDialog(
                finalResult?.status,
                transactionId = binding.editTextAddress.text.toString(),
                amount = amount,
                commission = 0.0,
                currency = viewModel.currency,
                onClosed = {
                    val redirectUrl = arguments?.getString("KEY_REDIRECT_URL")
                    if (redirectUrl.isNullOrEmpty()) {
                        // With no redirect URL, the screen navigates to the home item and then
                        // closes its host.
                        mainActivity?.navigateWithDirection(ResourceIds.homeItem)
                        finishHost()
                    } else {

                        val status = finalResult?.order?.status
                        val orderId = finalResult?.order?.orderNumber
                        // The status and order number come from the result's order, not from the
                        // order this screen was opened with.
                        val url = buildRedirectUrl(redirectUrl, status, orderId)

                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    }
                }
            )

            // Completion is logged as soon as the dialog is shown, not when it is closed.
            trackTransferComplete()
        }

        // Any payment error closes the host, and nothing further is shown from this screen.
        vm.payErrorFlow.collectLatestWhenStarted(viewLifecycleOwner) { _ ->
            finishHost()
        }

        // Payment methods
        profileViewModel.balanceItems.collectLatestWhenStarted(viewLifecycleOwner) { list ->
            val filteredList = list?.validateWithSelected(viewModel.order?.allowedPaymentMethods)

            val walletXResponse = AppState.walletXResponse

            // A WalletX response whose migrateOption is not true keeps the full filtered list.
            // Otherwise WalletX items are dropped, and if nothing is left, including a null list,
            // the WalletX migration screen opens instead of a method being selected.
            if (walletXResponse != null && AppState.walletXResponse?.migrateOption != true) {
                selectDefaultPaymentItem(filteredList)
            } else {
                val filteredWithoutWalletX = filteredList?.filter { it.itemType() != PayItemType.WalletX }
                if (filteredWithoutWalletX.isNullOrEmpty()) {
                    HomeFragment.openWalletXMigrate(mainActivity)
                } else {
                    selectDefaultPaymentItem(filteredWithoutWalletX)
                }
            }
        }
    }

    /**
     * Fills the form from the order and makes the amount unchangeable by disabling and unfocusing
     * both the field and its layout. Both the address and the notes fields get the order
     * description, and banking data is synced last.
     */
    private fun bindOrder(order: VPosOrder) = with(binding) {
        appBar.title = getString(R.string.S_transfer_to_v_pos_action)
        cardEditText.setText(order.amount.formatWithCurrency(null))
        cardEditText.isFocusable = false
        cardEditText.isEnabled = false
        cardLayout.isEnabled = false
        cardLayout.isFocusable = false
        editTextAddress.setText(order.description)
        etNotes.setText(order.description)
        // A null order amount is treated as zero in the summary.
        updateSummary(order.amount?.toDouble() ?: 0.0)
        profileViewModel.syncBanking()
    }

    private fun showFastExRateHelper() {
        if (viewModel.selectedItem?.itemType() == PayItemType.FastEx) {
            // If formatting the FastEx amount gives null, the method returns early and leaves any
            // previous helper text in place.
            val fastExText = formatFastExAmount(viewModel.amount.orZeroValue()) ?: return
            binding.cardLayout.showFastExHelper(fastExText) { showFastExRate() }
        } else {
            // Any selection other than FastEx, including none, clears the helper line.
            binding.cardLayout.setHelperText("")
        }
    }

    private fun showFastExRate() {
        // Without a known FastEx rate, tapping the helper does nothing.
        val exchangeRate = AppState.fastExBalance?.ftRate
        exchangeRate?.let { rate ->
            val rateText = getString(R.string.fast_ex_exchange_rate_info, rate.formatWithCurrency(currency = Currency.Amd))
            mainActivity?.showSimpleDialog(
                title = getString(R.string.S_fast_exchange),
                message = rateText,
                ClickableItem(getString(R.string.S_cancel_action)),
                closeOnTouchOutside = true
            )
        }
    }

    /**
     * The amount is logged as the raw field text, which is the currency-formatted string that
     * bindOrder set.
     */
    private fun trackTransferStart() {
        val paymentType = viewModel.selectedItem?.itemType()
        val orderId = viewModel.orderGuid.toString()
        val amount = binding.cardEditText.text.toString()

        mainActivity?.let {
            AnalyticsEvents.logPaymentStartWithId(
                context = it,
                id = orderId,
                amount = amount,
                type = AnalyticsEvents.PaymentFlow.TransferVPos,
                payItemType = paymentType
            )
        }
    }

    private fun trackTransferComplete() {
        val paymentType = viewModel.selectedItem?.itemType()
        val orderId = viewModel.orderGuid.toString()
        val amount = binding.cardEditText.text.toString()

        mainActivity?.let {
            AnalyticsEvents.logPaymentSuccessWithId(
                context = it,
                id = orderId,
                amount = amount,
                status = "completed",
                type = AnalyticsEvents.PaymentFlow.TransferVPos,
                payItemType = paymentType)
        }
    }

    /**
     * Uses '&' when the URL already has a query and '?' otherwise. For example, "shop/pay" with
     * status "paid" and order 42 becomes "shop/pay?status=paid&order_number=42". Null values are
     * inserted as the text "null".
     */
    private fun buildRedirectUrl(redirectUrl: String, status: String?, orderId: String?) =
        "$redirectUrl${if (redirectUrl.indexOf('?') == -1) '?' else '&'}status=$status&order_number=$orderId"

    /**
     * The commission is fixed at zero, so the total equals the order amount. The view model
     * receives the same amount and commission pair that the summary shows.
     */
    private fun updateSummary(orderAmount: Double): PaymentSummaryBinding = binding.summary.apply {
        val currency = viewModel.currency
        val cashAmount = 0.0
        viewModel.updateAmounts(orderAmount, cashAmount)

        amount.setAmountTextWithDefaults(orderAmount, currency = currency)
        commission.setAmountTextWithDefaults(cashAmount, currency = currency)
        total.setAmountTextWithDefaults(orderAmount, currency = currency)
    }

    companion object {
        /**
         * The bundle keys must match the ones read by the viewModel delegate and by the success
         * dialog's close handler.
         */
        operator fun invoke(fragment: BaseFragment, order: VPosOrder, redirectUrl: String? = null) {
            val bundle = bundleOf("KEY_PAY_VPOS" to order, "KEY_REDIRECT_URL" to redirectUrl)
            fragment.navigateTo(R.id.transferVPosFragment, bundle)
        }
    }
}
