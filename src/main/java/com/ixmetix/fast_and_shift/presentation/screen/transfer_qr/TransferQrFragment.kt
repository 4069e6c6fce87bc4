/*
 * Runs a payment screen that is opened either with a transfer payment id or with point-of-sale QR
 * data, and reads both back from the fragment arguments on every access. On view creation it wires
 * the clicks, subscribes to the view model's flows, loads the transfer or binds the POS data, and
 * then sets up the amount field. This order matters because bindPosData cancels the text-change
 * job that bindClickListeners starts. Amount edits pass through updateAmounts or, for dynamic POS
 * payments, through a debounced discount request, and both end in updateSummary, which pushes
 * limits to the view model and refreshes the pay button. Paying requires a PIN; payFromArgs then
 * picks the transfer path or the POS path, and results come back through the collected flows.
 */
package com.ixmetix.fast_and_shift.presentation.screen.transfer_qr

import app.core.showStatusDialog
import app.constants.formatWithCurrency
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import app.constants.BankCode
import app.constants.Currency
import app.constants.parseNumber
import app.core.AppState
import app.core.ClickableItem
import app.core.showErrorDialog
import app.core.showInfoDialog
import app.core.showSimpleDialog
import app.logging.Severity
import app.lifecycle.flows.collectWhenStarted as collectFlow
import app.lifecycle.flows.hideKeyboard
import app.lifecycle.flows.setOnSafeClickListener as onClick
import app.lifecycle.flows.onTextChangedDebounced as onTextDebounced
import app.lifecycle.flows.parseAmount
import app.lifecycle.flows.getFragmentString as resString
import app.lifecycle.flows.toDoubleOrZero as roundAmount
import app.lifecycle.flows.setAmountText as setAmountTextWithDefaults
import app.lifecycle.flows.setErrorText
import app.lifecycle.flows.setActionText as setLayoutAction
import app.lifecycle.flows.setHintText as setupHint
import app.lifecycle.flows.textChanges
import app.navigation.bottom.navigateToDestination
import app.navigation.bottom.navigateWithDirection
import app.transfer.PaymentViewModel
import com.ixmetix.fast_and_shift.AnalyticsEvents
import com.ixmetix.fast_and_shift.AnalyticsEvents.PaymentFlow
import com.ixmetix.fast_and_shift.ColorIds
import com.ixmetix.fast_and_shift.Destinations
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.exceptions.NotFoundError
import com.ixmetix.fast_and_shift.data.exceptions.TransferPayError
import com.ixmetix.fast_and_shift.data.model.PayItemType
import com.ixmetix.fast_and_shift.data.model.response.DiscountRequest
import com.ixmetix.fast_and_shift.data.model.response.DiscountResponse
import com.ixmetix.fast_and_shift.data.model.response.Order
import com.ixmetix.fast_and_shift.data.model.response.PaymentItem
import com.ixmetix.fast_and_shift.data.model.response.PosQrData
import com.ixmetix.fast_and_shift.data.model.response.PosType
import com.ixmetix.fast_and_shift.data.model.response.QrData
import com.ixmetix.fast_and_shift.data.model.response.TransferPayResponse
import com.ixmetix.fast_and_shift.databinding.FragmentTransferQrBinding
import com.ixmetix.fast_and_shift.presentation.screen.pay.PayFragment
import com.ixmetix.fast_and_shift.presentation.screen.pin_code.EnterPinCodeFragment
import com.ixmetix.fast_and_shift.presentation.screen.pos_pending.PendingPosFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import payment.summary.AbstractAmountInputFragment

/**
 * Amount-input screen whose base class works on the views supplied by the overrides below and on
 * the PaymentViewModel built from the title argument.
 */
class TransferQrFragment :
    AbstractAmountInputFragment<PaymentViewModel, FragmentTransferQrBinding>() {

    companion object {
        private const val TRANSFER_QR_KEY = "transfer_qr_key"
        private const val TRANSFER_QR_TYPE_KEY = "transfer_qr_type_key"
        private const val TRANSFER_POS_QR_KEY = "transfer_pos_qr_key"
        private const val TRANSFER_POS_QR_AMOUNT_KEY = "transfer_pos_qr_amount_key"

        /**
         * Packs the optional POS data, amount, payment id and title into the arguments and
         * navigates there; with a null activity nothing happens. The title later becomes the view
         * model's constructor parameter.
         */
        fun launch(
            manager: FragmentActivity?,
            data: PosQrData? = null, amount: String? = null, paymentId: String? = null,
            title: String? = null
        ) {
            val bundle = bundleOf(
                TRANSFER_POS_QR_KEY to data,
                TRANSFER_POS_QR_AMOUNT_KEY to amount,
                TRANSFER_QR_KEY to paymentId,
                TRANSFER_QR_TYPE_KEY to title,
            )
            manager?.navigateToDestination(Destinations.transferQr, bundle)
        }
    }

    /**
     * Holds the plain text-change collector so that bindPosData can cancel it before starting a
     * debounced one for dynamic payments.
     */
    private var inputJob: Job? = null
    /**
     * The Koin view model receives the title argument as its parameter, or null when it was not
     * passed.
     */
    override val viewModel: PaymentViewModel by viewModel {
        parametersOf(arguments?.getString(TRANSFER_QR_TYPE_KEY))
    }

    override val amountInput get() = binding.inputEditText
    override val amountLayout get() = binding.inputLayout
    override val payButton get() = binding.submitButton
    override val summaryBinding get() = binding.summaryView
    override val selectedMethodBinding get() = binding.selectedPaymentView

    override fun getScreenName() = "transfer_qr"

    /**
     * Only POS launches intercept back. They send an empty "qr_payment_cancel" result and pop to
     * the pending screen, and returning true skips the default back handling; transfer launches
     * return false.
     */
    override fun shouldInterceptBack(): Boolean {
        return if (posData != null) {
            setFragmentResult("qr_payment_cancel", bundleOf())
            PendingPosFragment.popToPending(mainActivity, true)
            true
        } else false
    }

    /**
     * The FastEx rate action depends on the selected item, so it is refreshed after each
     * selection.
     */
    override fun showSelectedItem(paymentItem: PaymentItem?) {
        showSelectedPaymentMethod(paymentItem)
        updateFastExRate()
    }


    override fun showSelectedPaymentMethod(paymentItem: PaymentItem?) {
        super.showSelectedPaymentMethod(paymentItem)
        // After the base rendering, textView5 shows the view model's max amount; updateSummary
        // later writes the discount into the same view.
        summaryBinding.textView5.setAmountTextWithDefaults(viewModel.maxAmount, viewModel.currency)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners()
        observeViewModel()
        setupPaymentFromArgs()
        setupCardInput()
    }

    /**
     * Read from the arguments on each access. API 33 and later use the typed getParcelable; older
     * versions use the untyped one with a safe cast, so a value of another type yields null.
     */
    private val posData: PosQrData?
        get() {
            val bundle = arguments ?: return null
            return if (Build.VERSION.SDK_INT >= 33) {
                bundle.getParcelable(TRANSFER_POS_QR_KEY, PosQrData::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable(TRANSFER_POS_QR_KEY) as? PosQrData
            }
        }
    /**
     * The fragment result listener can replace this id at runtime, and reading it from the
     * arguments each time picks up the latest value.
     */
    private val transferQr get() =
        arguments?.getString(TRANSFER_QR_KEY)
    private val posAmount get() = arguments?.getString(TRANSFER_POS_QR_AMOUNT_KEY)

    /**
     * If both arguments are present, both branches run: the transfer refresh answers later through
     * accountFlow, while the POS data is bound at once.
     */
    private fun setupPaymentFromArgs() {
        transferQr?.let { viewModel.refreshTransfer(it) }
        posData?.let { bindPosData(it) }
    }

    private fun setupCardInput() {
        amountInput.apply {
            // Both a focus change and a debounced edit reset the layout error to the same string
            // resource that is used as the hint.
            onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                updateAmountFocus(hasFocus)
                binding.inputLayout.setErrorText(getString(R.string.error_text))

            }
            onTextDebounced {
                binding.inputLayout.setErrorText(getString(R.string.error_text))

            }
        }
        binding.inputLayout.setupHint(getString(R.string.error_text))

    }

    private fun bindClickListeners() {
        binding.appBar.setOnBackClickListener {
            finishHost()
        }

        // Payment starts only from the PIN dialog's verified callback; the keyboard is hidden
        // first so it does not cover the dialog.
        binding.submitButton.onClick {
            mainActivity?.hideKeyboard()
            EnterPinCodeFragment.showDialog(mainActivity, verified = { payFromArgs() })
        }

        // Each text change, including the setText in bindQrData, recomputes amounts with no origin
        // amount, so the discount row is hidden until a discount response supplies one.
        inputJob = binding.inputEditText.textChanges()
            .onEach { updateAmounts(it.toString(), null) }
            .launchIn(lifecycleScope)

        // The picker gets the current item, a callback that refreshes the FastEx rate, and
        // filterItems, so it offers the same methods that the default selection uses.
        binding.selectedPaymentView.attachedCardLayout.onClick {
            openCardsFragment(
                viewModel.selectedItem, { updateFastExRate() },
                { filterItems(it) }
            )
        }

        // A result under TRANSFER_QR_KEY reloads the transfer with the new id and stores that id
        // in the arguments, which payFromArgs uses.
        setFragmentResultListener(TRANSFER_QR_KEY) { _, bundle ->
            bundle.getString(TRANSFER_QR_KEY)?.let {
                arguments?.putString(TRANSFER_QR_KEY, it)
                viewModel.refreshTransfer(it)
            }
        }
    }

    private fun isFastBankAccount(item: PaymentItem) =
        item.itemType() == PayItemType.BankAccount && item.bank() == BankCode.Fast.code

    /**
     * Fast bank accounts are always removed; when transferGuid is "transfer_request", WalletX and
     * FastEx items are removed as well. For [Fast bank account, WalletX, Card] this gives [Card]
     * in that case and [WalletX, Card] otherwise. A null list stays null.
     */
    private fun filterItems(items: List<PaymentItem>?): List<PaymentItem>? {
        var predicate: (PaymentItem) -> Boolean = { !isFastBankAccount(it) }
        if (viewModel.transferGuid == "transfer_request") {
            predicate = {
                !isFastBankAccount(it) && it.itemType() != PayItemType.WalletX &&
                    it.itemType() != PayItemType.FastEx
            }
        }
        return items?.filter(predicate)
    }

    /**
     * The collectors are bound to viewLifecycleOwner, and they are registered before
     * setupPaymentFromArgs triggers the first refresh.
     */
    private fun observeViewModel() {
        val viewModel = viewModel
        val loadingView = binding.loadingView.loadingView
        profileViewModel.observeLoading(viewModel.connectionStatus)

        profileViewModel.walletState.observe(viewLifecycleOwner) {
            handleLoadingState(it, loadingView)
        }

        viewModel.accountFlow.collectFlow(viewLifecycleOwner) {
            bindQrData(it)
        }

        viewModel.paymentFlow.collectFlow(viewLifecycleOwner) {
            handleTransferResponse(it)
        }

        viewModel.transferFlow.collectFlow(viewLifecycleOwner) {
            paymentSuccess(message = it)
        }

        viewModel.payErrorEvents.collectFlow(viewLifecycleOwner) {
            showTransferError(it)
        }

        // App errors are handed back to the view model's handleNotFound instead of being displayed
        // here.
        viewModel.appErrorEvents.collectFlow(viewLifecycleOwner) {
            viewModel.handleNotFound(it)
        }

        // A success event from the view model opens the cancellation dialog, which closes the
        // host.
        viewModel.successEvents.collectFlow(viewLifecycleOwner) {
            showCancelDialog()
        }

        viewModel.discountFlow.collectFlow(viewLifecycleOwner) {
            onDiscountResponse(it)
        }

        viewModel.failureEvents.collectFlow(viewLifecycleOwner) {
            showNotFoundDialog(it)
        }

        // The default payment item is chosen from the filtered list, so excluded types are never
        // preselected.
        profileViewModel.balanceItems.collectFlow(viewLifecycleOwner) {
            selectDefaultPaymentItem(filterItems(it))
        }
    }

    private fun showCancelDialog() {
        mainActivity?.showStatusDialog(
            message = getString(R.string.operation_cancelled),
            primaryAction = ClickableItem(getString(R.string.close)) { finishHost() },
        )
    }

    /**
     * Shows the error's amount text on the input layout.
     */
    private fun showTransferError(it: TransferPayError) {
        binding.inputLayout.setError(it.amount)
    }

    private fun showNotFoundDialog(it: NotFoundError) {
        mainActivity?.showErrorDialog(it, it.message.toString()) { finishHost() }
    }

    /**
     * Stores the discount id in installments and redraws the summary. For example, amount "900"
     * with origin "1000" shows 1000 with 900 in the discount row.
     */
    private fun onDiscountResponse(it: DiscountResponse) {
        viewModel.installments = it.discountId
        updateAmounts(it.amount, it.originAmount)
    }

    /**
     * Success is logged before the null check, so a null message logs without showing a dialog.
     * The level defaults to "completed" and goes through Severity.fromLabel; the thanks action
     * refreshes the profile and goes home.
     */
    private fun paymentSuccess(level: String? = "completed", message: String?) {
        logPaymentSuccess()
        message ?: return
        val contextView = mainActivity ?: return

        contextView.showStatusDialog(
            level = Severity.fromLabel(level),
            message = message,
            primaryAction = ClickableItem(getString(R.string.thanks)) {
                profileViewModel.refreshProfile()
                mainActivity?.navigateWithDirection(Destinations.home)
            },
        )
    }

    /**
     * Logs nothing when the input cannot be parsed. For POS payments transferQr is null, so the id
     * sent is the text "null".
     */
    private fun logPaymentSuccess() {
        val amount = parseNumber(amountInput.text.toString())?.toDouble() ?: return
        mainActivity?.let { activity ->
            AnalyticsEvents.logPaymentSuccessWithId(
                activity,
                transferQr.toString(),
                amount.toString(),
                "completed",
                PaymentFlow.TransferQr,
                viewModel.selectedItem?.itemType()
            )
        }
    }

    /**
     * Without a redirect URL, the response status and message go straight to the success dialog.
     * With one, a web view opens, and any result under "payment_request_key" logs, refreshes the
     * profile and pops the pay flow.
     */
    private fun handleTransferResponse(it: TransferPayResponse) {
        if (it.redirectUrl == null) {
            logPaymentSuccess()
            paymentSuccess(it.status, it.message)
        } else {
            val bundle = bundleOf(
                "web_view_url_bundle_key" to it.redirectUrl,
                "web_view_title_key" to resString(R.string.payment),
                "web_view_analytics_key" to "web_view_transfer_qr",
            )
            navigateTo(
                Destinations.webView,
                bundle,
                arrayOf("payment_request_key"),
                listener = { _, _ ->
                    logPaymentSuccess()
                    profileViewModel.refreshProfile()
                    PayFragment.popBackStack(mainActivity, true)
                },
            )
        }
    }

    /**
     * Fills in the beneficiary fields, draws the summary with the QR amount or 0.0, and enables
     * input. Only a positive amount is written into the field, and that write triggers the
     * text-change collector.
     */
    private fun bindQrData(it: QrData) {
        binding.apply {
            appBar.title = getString(R.string.transfer)
            subtitleText.text = getString(R.string.cardholder_ixmetix_id)
            titleText.text = it.beneficiaryIxmetixId
            noteText.text = getString(R.string.name)
            infoText.text = it.beneficiaryName

            updateSummary(it.amount ?: 0.0, null)

            inputEditText.isFocusable = true
            inputLayout.isEnabled = true
            if (it.amount != null && it.amount > 0) {
                inputEditText.setText(it.amount.toString())
            }
        }
    }

    /**
     * The hint is cleared only for a positive amount, so the placeholder stays for zero or
     * unparseable text. A null or non-numeric origin amount means no discount.
     */
    private fun updateAmounts(amount: String?, originAmount: String?) {
        val transferAmount = parseAmount(amount)
        val origin = originAmount?.toDoubleOrNull()

        binding.inputLayout.hint = when {
            transferAmount > 0 -> ""
            else -> getString(R.string.error_text)
        }
        updateSummary(transferAmount, origin)
    }

    /**
     * A transfer id takes precedence; the POS path runs only when there is no id.
     */
    private fun payFromArgs() {
        transferQr?.let { payByTransferQrCode(it) } ?: payPosByType()
    }

    /**
     * CASHBOX pays by the order number and VENDING_MACHINE by the store guid. The remaining listed
     * types pay with the typed amount, and a null or unknown type does nothing.
     */
    private fun payPosByType() {
        val data = posData
        when (data?.pointOfSale?.type) {
            PosType.CASHBOX.type -> payByOrderNumber(data)
            PosType.VENDING_MACHINE.type -> payByVendingMachine(data)
            PosType.RECEIPT.type, PosType.ECR_QR.type,
            PosType.ECR_NFC.type -> {
                // The parsed value is sent as a Double string, so 1500 goes out as "1500.0";
                // unparseable input sends nothing.
                parseNumber(binding.inputEditText.text?.toString())?.toDouble()?.let { payWithPosData(data, it.toString()) }
            }
            PosType.DYNAMIC_PAYMENT.type,
            PosType.EXTERNAL_QR_PAYMENT.type -> {
                parseNumber(binding.inputEditText.text?.toString())?.toDouble()?.let {
                    payWithPosData(data, it.toString())
                }
            }
        }
    }

    private fun payWithPosData(posData: PosQrData?, amount: String) {
        viewModel.payWithPos(amount, posData?.pointOfSale?.guid, posData?.order?.orderNumber)
    }

    /**
     * Returns without logging or paying when the input is not a number; otherwise the start event
     * is logged before the view model pays.
     */
    private fun payByTransferQrCode(paymentId: String) {
        val amount = parseNumber(binding.inputEditText.text.toString())?.toDouble() ?: return
        mainActivity?.let { activity ->
            AnalyticsEvents.logPaymentStartWithId(
                activity,
                paymentId,
                amount.toString(),
                PaymentFlow.TransferQr,
                viewModel.selectedItem?.itemType()
            )
        }
        viewModel.payByTransferQr(paymentId, amount)
    }

    /**
     * Examples: amount 900 with origin 1000 gives total 1000, discount 900 and a visible discount
     * layout; amount 1000 with origin 1000, or no origin, gives total 1000 with no discount. The
     * commission is always shown as 0.0.
     */
    private fun updateSummary(amountParam: Double, originAmount: Double?) {

        binding.summaryView.apply {
            // With a discount the original amount is shown as the amount and the
            // discounted amount goes into the discount row.
            val total: Double
            val discount: Double?
            if (originAmount != null && originAmount != amountParam) {
                layout.isVisible = true
                total = originAmount
                discount = amountParam
            } else {
                layout.isVisible = false
                total = amountParam
                discount = null
            }
            // The limits must be set before getTotal is read a few lines below, because the total
            // comes back from the view model.
            viewModel.setLimits(total, 0.0, discount)
            val currency = viewModel.currency
            amount.setAmountTextWithDefaults(total, currency)
            commission.setAmountTextWithDefaults(0.0, currency)
            textView5.setAmountTextWithDefaults(
                discount, currency,
                ColorIds.discount
            )
            this.total.setAmountTextWithDefaults(viewModel.getTotal(), currency)
            refreshPayButton()

        }
    }

    private fun payByOrderNumber(data: PosQrData?) {
        viewModel.payByOrder(orderNumber = data?.order?.orderNumber)
    }

    private fun payByVendingMachine(data: PosQrData?) {
        viewModel.payByOrder(storeId = data?.pointOfSale?.guid)
    }

    /**
     * The rate action appears only for a FastEx item and only when formatFastExAmount returns
     * text; when it returns null, the existing helper text is left in place. Other items clear the
     * helper text.
     */
    private fun updateFastExRate() {
        val item = viewModel.selectedItem
        if (item?.itemType() == PayItemType.FastEx) {
            val rate = formatFastExAmount(viewModel.amount.roundAmount()) ?: return
            binding.inputLayout.setLayoutAction(rate) {
                showFastExRate()
            }
        } else binding.inputLayout.setHelperText("")
    }

    /**
     * Shows the dialog only when AppState holds a FastEx rate, formatted in AMD; otherwise it
     * returns silently.
     */
    private fun showFastExRate() {
        val rate = AppState.fastExBalance?.ftRate?.let {
            getString(
                R.string.fast_ex_rate,
                it.formatWithCurrency(currency = Currency.Amd)
            )
        } ?: return

        mainActivity?.showSimpleDialog(
            getString(R.string.fast_ex),
            rate,
            ClickableItem(getString(R.string.close)),
            closeOnTouchOutside = true
        )
    }

    private fun parseOrderAmount(amount: String?, order: Order?): Double? {
        var value = amount
        if (value == null || value.length <= 0) {
            value = order?.amount?.replace(" ", "")
        }
        return value?.toDouble()
    }

    private fun bindPosData(data: PosQrData) {
        binding.apply {
            appBar.title = getString(R.string.pay_transfer)
            titleText.text = data.merchant?.name
            infoText.text = data.pointOfSale?.address

            // A missing amount falls back to 0.0 so that the summary can still be drawn.
            val amount = parseOrderAmount(posAmount, data.order) ?: 0.0
            val originAmount = data.order?.originAmount?.toDoubleOrNull()
            // A discount id that is already set is kept; otherwise it is seeded from the order's
            // discount.
            if (viewModel.installments == null) {
                viewModel.installments = data.order?.discount?.id
            }

            // Dynamic payments make the field editable and replace the plain collector with a 300
            // ms debounced one that requests a discount. Other types lock the field and show the
            // fixed amount formatted without a currency.
            if (data.pointOfSale?.type == PosType.DYNAMIC_PAYMENT.type) {
                inputEditText.isFocusable = true
                inputLayout.isEnabled = true
                inputJob?.cancel()
                inputEditText.textChanges()
                    .debounce(300L)
                    .onEach { applyTransferAmount(it.toString(), data.pointOfSale?.guid) }
                    .launchIn(lifecycleScope)
            } else {
                inputEditText.isFocusable = false
                inputEditText.setText(amount.formatWithCurrency(null))
                inputLayout.isEnabled = false
            }

            updateSummary(amount, originAmount)
            // The warning row is shown only for non-empty warning text.
            if (data.warning.isNullOrEmpty()) linearLayout.isVisible = false else {
                linearLayout.isVisible = true
                captionText.text = data.warning
            }
        }
    }

    /**
     * Unparseable text is ignored, and toInt truncates, so 12.7 becomes 12 and 0.5 becomes 0. A
     * positive amount requests a discount for the store guid; zero or less redraws through
     * updateAmounts with no origin amount.
     */
    private fun applyTransferAmount(amount: String, storeId: String?) {
        val number = parseNumber(amount) ?: return
        val transferAmount = number.toInt()
        if (transferAmount > 0) {
            viewModel.applyDiscount(DiscountRequest(transferAmount, storeId))
        } else updateAmounts(amount, null)
    }
}
