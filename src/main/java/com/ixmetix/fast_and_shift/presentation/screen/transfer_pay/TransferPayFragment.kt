/*
 * Pays a money request: the RequestWallet passed by launch reaches a Koin-built view model, the
 * amount field is prefilled from it and every edit is checked against the view model's minimum and
 * maximum. onViewCreated wires listeners, then observers, then fills fields, then adjusts the
 * layout for Yoyo beneficiaries. The pay button goes through a PIN dialog before submitTransfer
 * saves the wallet id. Replies from transferResponses end in either a success dialog that returns
 * home, or a web view at the redirect URL. Errors surface on the amount field or only in
 * analytics.
 */
package com.ixmetix.fast_and_shift.presentation.screen.transfer_pay

import app.core.showSimpleDialog
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import coil.load
import com.ixmetix.fast_and_shift.AnalyticsEvents
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.data.exceptions.TransferPayError
import com.ixmetix.fast_and_shift.data.model.PayItemType
import com.ixmetix.fast_and_shift.data.model.response.PaymentItem
import com.ixmetix.fast_and_shift.data.model.response.RequestWallet
import com.ixmetix.fast_and_shift.data.model.response.TransferPayResponse
import com.ixmetix.fast_and_shift.databinding.FragmentTransferPayBinding
import com.ixmetix.fast_and_shift.databinding.PaymentSummaryBinding
import com.ixmetix.fast_and_shift.databinding.SelectedPaymentMethodBinding
import com.ixmetix.fast_and_shift.presentation.screen.group_request_money.PdfViewerFragment
import com.ixmetix.fast_and_shift.presentation.screen.pin_code.EnterPinCodeFragment
import com.ixmetix.fast_and_shift.presentation.screen.web_view.PrivacyWebFragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import retrofit2.HttpException
import app.core.AppState
import app.core.ClickableItem
import app.core.showInfoDialog
import app.lifecycle.flows.collectWhenStarted
import app.lifecycle.flows.filterByAllowedMethods as filterAllowed
import app.lifecycle.flows.hideKeyboard
import app.lifecycle.flows.setOnSafeClickListener as onSingleClick
import app.lifecycle.flows.onTextChanged
import app.lifecycle.flows.orZero
import app.lifecycle.flows.getFragmentString as resolveString
import app.lifecycle.flows.setAmountText
import app.lifecycle.flows.setClickableLink
import app.lifecycle.flows.setErrorText
import app.lifecycle.flows.setActionText as setLayoutAction
import app.lifecycle.flows.toDoubleOrZero as toCurrencyValue
import app.lifecycle.flows.toDoubleOrZero
import app.constants.Currency
import app.lifecycle.flows.parseAmount
import app.constants.formatWithCurrency
import app.constants.formatWithCurrency as toPlain
import app.constants.formatWithCurrency as toUiValue
import app.navigation.bottom.navigateToDestination
import app.navigation.bottom.navigateWithDirection
import app.navigation.bottom.popBackStackTo
import payment.summary.AbstractAmountInputFragment
import requestwallet.RequestWalletViewModel as PaymentViewModel

/**
 * The abstract amount-input base works through the views exposed by the overrides below, so they
 * must keep pointing at this layout's amount field, pay button, summary and selected-method block.
 */
class TransferPayFragment : AbstractAmountInputFragment<PaymentViewModel, FragmentTransferPayBinding>() {

    companion object {
        /**
         * Stores the wallet under the same bundle key that viewModelHolder reads back, so the two
         * keys must stay equal; with a null activity nothing is navigated.
         */
        fun launch(
            activity: FragmentActivity?, requestWallet: RequestWallet
        ) {
            val args = bundleOf(
                "history item to wallet" to requestWallet
            )
            activity?.navigateToDestination(
                R.id.transferPayFragment,
                args = args,
            )
        }

        /**
         * Pops the back stack to this destination and returns the pop result, or null without an
         * activity; handleTransferResponse passes inclusive true so this screen itself is removed.
         */
        fun isShown(activity: FragmentActivity?, inclusive: Boolean) = activity?.popBackStackTo(R.id.transferPayFragment, inclusive)
    }


    /**
     * Copied from the wallet in populateFields and sent as the split-bill id when openReceipt
     * falls back to the chooser.
     */
    private var splitBillTransactionId: String? = null
    override fun getScreenName(): String =
        "transfer_pay"

    override val amountInput: TextInputEditText get() = binding.cardEditText
    override val amountLayout: TextInputLayout get() = binding.cardLayout
    override val payButton: AppCompatButton get() = binding.nextButton
    override val summaryBinding: PaymentSummaryBinding get() = binding.summary
    override val selectedMethodBinding: SelectedPaymentMethodBinding get() = binding.selectedCardLayout

    override fun showSelectedItem(paymentItem: PaymentItem?) {
        showSelectedPaymentMethod(paymentItem)
    }

    override fun shouldApplyStatusBarPadding() = true

    /**
     * The parameters lambda runs only when the view model is first created; an argument that is
     * missing or not a RequestWallet gives the view model a null payload instead of failing.
     */
    private val viewModelHolder = viewModel<PaymentViewModel>(parameters = {

        val payload: RequestWallet? = arguments?.let { bundle ->
            val parcelable: Parcelable? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("history item to wallet", Any::class.java) as Parcelable?
            } else {
                bundle.getParcelable("history item to wallet")
            }
            parcelable as? RequestWallet
        }

        parametersOf(payload)
    })

    /**
     * Every viewModel access goes through the lazy holder, so the first use creates the view model
     * with the arguments above.
     */
    override val viewModel: PaymentViewModel
        get() = viewModelHolder.value

    /**
     * The receipt button shows for split-bill payments or when an attachment string is present;
     * openReceipt then decides which of the two to open.
     */
    private fun hasReceiptAttachment(): Boolean = viewModel.wallet?.splitBillTransactionId() != null || !viewModel.wallet?.receiptAttachment().isNullOrEmpty()

    /**
     * Only records analytics; the user sees nothing here. For a non-HttpException the error code
     * becomes the string "null" through the template.
     */
    private fun showPaymentError(error: AppError) {
        val e = error.exception
        mainActivity?.let { activity ->
            AnalyticsEvents.logPaymentFailWithId(
                activity,
                id = "${this@TransferPayFragment.viewModel.paymentId}",
                type = AnalyticsEvents.PaymentFlow.TransferPay,
                payItemType = viewModel.selectedItem?.itemType(),
                errorCode = "${(e as? HttpException)?.code()}",
                errorMessage = "${error.message}"
            )
        }
    }

    /**
     * With no wallet or wallet id nothing happens, not even the start event; otherwise the start
     * event is logged before the id is handed to the view model.
     */
    private fun submitTransfer() {
        viewModel.wallet?.id()?.let { id ->
            mainActivity?.let { activity ->
                AnalyticsEvents.logPaymentStartWithId(
                    activity,
                    id = "$id",
                    amount = "${viewModel.amount}",
                    type = AnalyticsEvents.PaymentFlow.TransferPay,
                    payItemType = viewModel.selectedItem?.itemType()
                )
            }
            viewModel.saveWalletId(id)
        }
    }

    /**
     * A null redirect URL means the payment already finished: the profile is refreshed, success is
     * logged and the message dialog (empty text if none) leads home. Otherwise the web view opens
     * and, when it reports on "payment_request_key", success is logged and this screen is popped
     * inclusively.
     */
    private fun handleTransferResponse(it: TransferPayResponse) = if (it.redirectUrl == null) {
        profileViewModel.refreshProfile()
        logTransferCompleted()
        mainActivity?.showInfoDialog(
            description = it.message ?: ""
        ) {
            mainActivity?.navigateWithDirection(R.id.homeFragment)
        }
    } else {
        val bundle = bundleOf(
            "web_view_url_bundle_key" to it.redirectUrl,
            "web_view_title_key" to resolveString(R.string.transfer_pay_title),
            "web_view_analytics_key" to "web_view_transfer_pay",
        )

        navigateTo(R.id.global_webViewFragment, bundle, arrayOf("payment_request_key")) { _, _ ->
            logTransferCompleted()
            isShown(mainActivity, true)
        }
    }

    private fun setupListeners() {
        binding.run {
            appBar.setOnBackClickListener {
                finishHost()
            }

            // The keyboard is hidden first; submitTransfer runs only from the PIN dialog's
            // verified callback.
            nextButton.onSingleClick {
                mainActivity?.hideKeyboard()
                EnterPinCodeFragment.showDialog(mainActivity, verified = {
                    submitTransfer()
                })
            }

            // The picker only offers methods allowed by the wallet, the same filter used for the
            // default choice; validateAmount reruns after picking because the FastEx hint depends
            // on the selected type.
            selectedCardLayout.attachedCardLayout.onSingleClick {
                openCardsFragment(
                    selectedItem = viewModel.selectedItem,
                    onSelected = {
                        validateAmount()
                    },
                    filter = {
                        it?.filterAllowed(viewModel.wallet?.allowedPaymentMethods())
                    }
                )
            }

            // Toggling the box re-reads the field and enables paying only for an in-range amount
            // with the box checked; the box can be reached only while its container is shown.
            agreement.setOnCheckedChangeListener { _, isChecked ->
                val amount = parseAmount(cardEditText.text?.toString())
                updatePayButtonState(
                    enableCallback = {
                        amount <= viewModel.maxAmount && viewModel.minAmount <= amount && isChecked
                    }
                )
            }

            // Every edit revalidates, which also refreshes the summary and the button.
            cardEditText.onTextChanged {
                validateAmount()
            }

            seeReceipt.onSingleClick {
                openReceipt()
            }

        }
    }

    private fun updateUi() {
        binding.run {
            // Yoyo beneficiaries get the agreement block, a different footer, image and title;
            // everyone else gets the plain transfer layout.
            val isYoyoBeneficiary = viewModel.wallet?.isYoyoBeneficiary() == true
            agreementContainer.isVisible = isYoyoBeneficiary
            if (isYoyoBeneficiary) {
                setupAgreementLink()
            }
            footerText.setText(
                if (isYoyoBeneficiary) R.string.during_the_transfer else R.string.transaction_over_rounded_vat
            )
            image.load(
                data = if (isYoyoBeneficiary) R.drawable.coins else R.drawable.wallet
            )
            appBar.title =
                getString(
                    if (isYoyoBeneficiary) R.string.fast_transfer else R.string.transfer
                )

            // amountInput is the same cardEditText watched in setupListeners, so it gets a second
            // text handler here in addition to the focus handler.
            amountInput.run {
                setOnFocusChangeListener { _, hasFocus ->
                    updateAmountFocus(hasFocus)
                    cardLayout.setErrorText(getString(R.string.enter_amount))
                }
                onTextChanged {
                    cardLayout.setErrorText(getString(R.string.enter_amount))
                }
            }

            binding.cardLayout.run {
                // The minimum is inserted unformatted here, while validateAmount writes it through
                // toUiValue.
                helperText = root.context.getString(R.string.min_pay, "${viewModel.minAmount}")
            }
            // Run after the wallet fields are filled so the summary and button reflect the
            // prefilled amount.
            updateSummary()
            refreshPayButton()
        }
    }

    private fun populateFields() {
        val wallet = viewModel.wallet
        // An amount already held by the view model wins over the wallet's requested amount, so a
        // recreated view keeps what the user had entered.
        val amount = viewModel.amount ?: parseAmount(wallet?.requestedAmount())
        viewModel.updateAmounts(amount, 0.0)
        // Formatted with a null currency so the field holds only the number that parseAmount can
        // read back.
        binding.cardEditText.setText(amount.toPlain(null))

        binding.run {
            noteText.text = wallet?.beneficiaryName()
            labelText.text = wallet?.beneficiaryIxmeTixId()
            // The service block is shown only for split-bill requests.
            serviceContainer.isVisible = wallet?.splitBillTransactionId() != null
            seeReceipt.isVisible = hasReceiptAttachment()
            splitBillTransactionId = wallet?.splitBillTransactionId()
        }
    }

    private fun observeViewModel() {

        val paymentViewModel = viewModel
        val loadingView = binding.loadingLayout.loadingView
        // The profile view model also follows this screen's connection status, alongside the local
        // loading view.
        profileViewModel.observeLoading(viewModel.connectionStatus)
        paymentViewModel.connectionStatus.observe(viewLifecycleOwner) { state ->
            handleLoadingState(state, loadingView)
        }

        paymentViewModel.transferErrors.collectWhenStarted(viewLifecycleOwner) {
            // Server-side validation messages are shown under the amount field.
            showAmountError(it)
        }

        paymentViewModel.transferResponses.collectWhenStarted(viewLifecycleOwner) {
            handleTransferResponse(it)
        }

        paymentViewModel.appErrors.observe(viewLifecycleOwner) { error ->
            error ?: return@observe
            showPaymentError(error)
        }

        profileViewModel.balanceItems.collectWhenStarted(viewLifecycleOwner) { items ->
            items ?: return@collectWhenStarted
            // Once balances arrive, the default method is picked only from the wallet's allowed
            // methods.
            selectDefaultPaymentItem(items.filterAllowed(viewModel.wallet?.allowedPaymentMethods()))
        }
    }

    /**
     * Called from both branches of handleTransferResponse, so success is logged once per completed
     * path.
     */
    private fun logTransferCompleted() {
        mainActivity?.let { activity ->
            AnalyticsEvents.logPaymentSuccessWithId(
                activity,
                id = "${viewModel.paymentId}",
                amount = "${viewModel.amount}",
                status = "completed",
                type = AnalyticsEvents.PaymentFlow.TransferPay,
                payItemType = viewModel.selectedItem?.itemType()
            )
        }
    }

    private fun showAmountError(
        transferError: TransferPayError
    ) {
        binding.cardLayout.error = transferError.amount
    }

    /**
     * Example with min 100 and max 50000: 0 shows no error and a minimum hint, 200 clears the
     * error and shows the FastEx action or the maximum hint, 50 shows the minimum error, 60000
     * falls to else with the maximum error. Zero is checked first, so a zero amount is never
     * flagged as below the minimum.
     */
    private fun validateAmount(): FragmentTransferPayBinding {

        val amount = parseAmount(binding.cardEditText.text?.toString())

        val minAmount = viewModel.minAmount
        val maxAmount = viewModel.maxAmount

        binding.run {
            when {
                amount == 0.0 -> {
                    cardLayout.error = ""
                    cardLayout.helperText = getString(R.string.min_pay, minAmount.toUiValue())
                }

                amount in minAmount..maxAmount -> {
                    cardLayout.error = ""
                    val item = viewModel.selectedItem
                    if (item?.itemType() == PayItemType.FastEx) {
                        // When formatFastExAmount returns null no action text is set; the tap
                        // dialog needs both fastExBalance and its ftRate, shown in AMD.
                        formatFastExAmount(amount.toCurrencyValue())?.also {
                            cardLayout.setLayoutAction(
                                text = it,
                            ) {
                                AppState.fastExBalance?.ftRate?.let { ftRate ->
                                    val message = getString(
                                        R.string.fast_ex_minimum_amount_to_paid,
                                        ftRate.formatWithCurrency(currency = Currency.Amd)
                                    )
                                    mainActivity
                                        ?.showSimpleDialog(
                                            title = getString(R.string.fast_ex_fast_convert),
                                            message = message,
                                            positiveButton = ClickableItem(
                                                text = getString(R.string.ok)
                                            ),
                                            closeOnTouchOutside = true,
                                        )
                                }
                            }
                        }
                    } else {
                        cardLayout.helperText = getString(
                            R.string.max_amount_is,
                            maxAmount.toUiValue()
                        )
                    }
                }

                amount < minAmount -> {
                    cardLayout.error = getString(R.string.min_pay, minAmount.toUiValue())
                }

                else -> {
                    cardLayout.error = getString(R.string.max_amount_is, maxAmount.toUiValue())
                }
            }
        }

        // The amount is stored with zero commission before the summary reads it back from the view
        // model.
        viewModel.updateAmounts(amount, 0.0)
        updateSummary()

        // The agreement checkbox counts only while its container is visible, which happens only for Yoyo
        // beneficiaries. Otherwise the amount range alone enables the button.
        updatePayButtonState(
            enableCallback = {
                amount <= viewModel.maxAmount && viewModel.minAmount <= amount &&
                    (!binding.agreementContainer.isVisible || binding.agreement.isChecked)
            },
        )

        return binding
    }

    /**
     * A null or empty attachment opens the chooser with the cached split-bill id; otherwise the
     * attachment string goes to the PDF viewer.
     */
    private fun openReceipt() = viewModel.wallet?.receiptAttachment().let {
        if (it.isNullOrEmpty()) {
            navigateTo(
                R.id.global_chooseNavigator,
                bundleOf("history item split bill id bundle key" to splitBillTransactionId),
            )
        } else {
            PdfViewerFragment.open(mainActivity, it)
        }
    }

    /**
     * Parses the field again and updates the view model itself, so it can be called on its own;
     * commission is always shown as zero and the total comes from the view model after that
     * update.
     */
    private fun updateSummary(): FragmentTransferPayBinding {
        val text = binding.cardEditText.text?.toString()
        val amount = parseAmount(text)
        val type = viewModel.currency
        viewModel.updateAmounts(amount, 0.0)

        binding.summary.run {
            this.amount.setAmountText(viewModel.amount, type)
            commission.setAmountText(0.0, type)
            total.setAmountText(viewModel.totalAmount, type)
        }

        return binding
    }

    private fun setupAgreementLink() {
        val label = getString(R.string.privacy_policy)
        val fullText = getString(R.string.transfer_terms, label)

        // Only the privacy-policy label inside the terms sentence is clickable, and it opens the
        // limit-terms page.
        binding.agreementLink.setClickableLink(fullText, label) {
            PrivacyWebFragment.show(
                mainActivity, PrivacyWebFragment.PageType.FastexLimitTerms
            )
        }
    }

    /**
     * Listeners and observers are attached before the fields are filled, and updateUi runs last
     * because its branches depend on the wallet already read.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        observeViewModel()
        populateFields()
        updateUi()
    }
}
