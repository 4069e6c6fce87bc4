/*
 * Runs a top-up screen that credits a balance or wallet from a chosen card, bank account, balance
 * or FastEx item, as picked by the funding type passed in its arguments. Arguments written by the
 * companion opener are read back when the view model is built and when the screen content is set
 * up. The view model's selected item drives which request is sent, and its flows and errors are
 * collected to show a success dialog, open a web view or show an amount error. Each edit of the
 * amount re-runs validation, which updates the error text, the summary, the quick-option marks and
 * whether the pay button is enabled.
 */
package com.ixmetix.fast_and_shift.presentation.screen.credit_card

import app.core.showPaymentSuccessDialog
import app.ui.adapter.Option
import app.ui.adapter.QuickOptionAdapter
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.setFragmentResult
import payment.summary.AbstractAmountInputFragment
import com.ixmetix.fast_and_shift.AnalyticsEvents
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.exceptions.ReplenishError
import com.ixmetix.fast_and_shift.data.model.PayItemType
import com.ixmetix.fast_and_shift.data.model.request.AttachedAccountRequest
import com.ixmetix.fast_and_shift.data.model.request.AttachedCardRequest
import com.ixmetix.fast_and_shift.data.model.request.BalanceRequest
import com.ixmetix.fast_and_shift.data.model.response.FillAccountResponse
import com.ixmetix.fast_and_shift.data.model.response.FillBalance
import com.ixmetix.fast_and_shift.data.model.response.PaymentItem
import com.ixmetix.fast_and_shift.data.model.response.TopUpResponse
import com.ixmetix.fast_and_shift.databinding.FragmentReplenishBinding
import com.ixmetix.fast_and_shift.databinding.PaymentSummaryBinding
import com.ixmetix.fast_and_shift.databinding.SelectedPaymentMethodBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.constants.BankCode
import app.constants.Currency
import app.constants.PaymentSourceType
import app.constants.formatWithCurrency
import app.constants.parseNumber
import app.core.AppState
import app.navigation.bottom.navigateToDestination
import app.lifecycle.flows.collectWhenStarted as collectInViewLifecycle
import app.lifecycle.flows.getFragmentString
import app.lifecycle.flows.setOnSafeClickListener as onClick
import app.lifecycle.flows.onTextChangedDebounced as onDebouncedTextChanged
import app.lifecycle.flows.setAmountText as setAmountTextWithDefaults
import app.lifecycle.flows.showHelperText as setHelperTextValue
import app.lifecycle.flows.setImageRes as setImageDrawableRes
import app.lifecycle.flows.toDoubleOrZero as toDoubleSafe
import timber.log.Timber
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import topup.TopUpViewModel
import app.base.LoadState
import java.io.Serializable

class ReplenishFragment : AbstractAmountInputFragment<TopUpViewModel, FragmentReplenishBinding>() {

    companion object {

        /**
         * Builds the navigation bundle under the keys "selected_id", "replenish_to" and
         * "TITLE_KEY", which createParameters and setupContent read back, so renaming one side
         * breaks the other. A null FragmentActivity makes the call do nothing.
         */
        fun open(
            fragmentManager: FragmentActivity?,
            accountId: String? = null,
            replenishTo: PaymentSourceType? = PaymentSourceType.BALANCE,
            title: String? = null,
        ) {

            Timber.tag("====x").d("replenishTo = $replenishTo")

            fragmentManager?.navigateToDestination(
                R.id.replenishFragment,
                bundleOf(
                    "selected_id" to accountId,
                    "replenish_to" to replenishTo,
                    "TITLE_KEY" to title,
                )
            )
        }
    }

    /**
     * Built lazily from createParameters, so the fragment's arguments must already be set when the
     * view model is first touched.
     */
    override val viewModel: TopUpViewModel by viewModel {
        createParameters()
    }

    override val payButton: AppCompatButton get() = binding.cardSubmitButton

    override val summaryBinding: PaymentSummaryBinding get() = binding.summary

    override val selectedMethodBinding: SelectedPaymentMethodBinding get() = binding.selectedCardLayout

    override val amountInput: TextInputEditText get() = binding.cardEditText

    override val amountLayout: TextInputLayout get() = binding.cardLayout

    override fun showSelectedItem(paymentItem: PaymentItem?) {
        showSelectedPaymentMethod(paymentItem)
    }

    override fun getScreenName(): String = "replenish_by_card_or_account"

    private var quickAdapter: QuickOptionAdapter? = null

    /**
     * Order matters here: listeners and observers are attached first, the summary starts at zero,
     * and the current balance items are filtered and handled before any flow emits, so an item is
     * already selected. setupContent throws for an unsupported funding type.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        observeViewModel()
        updateSummary(0.0)
        onPayItemsUpdated(profileViewModel.balanceItems.value)
        setupContent()
        setupQuickOptions()
    }

    /**
     * Picks an initial item only once, while none is selected. With an accountId, the matching
     * item is chosen, or the first item if none matches; the default flag is not used in that
     * case. Without an accountId, the first default item is chosen, falling back to the first
     * item. For example, for items [A, B(default)] and an accountId matching neither, A is
     * selected.
     */
    private fun handlePaymentItems(paymentItems: List<PaymentItem>?) {
        if (!paymentItems.isNullOrEmpty() && viewModel.selectedItem == null) {
            val selectedItem = viewModel.accountId?.let { accountId ->
                paymentItems.firstOrNull { it.id() == accountId } ?: paymentItems[0]
            } ?: paymentItems.firstOrNull { it.isDefault } ?: paymentItems[0]

            viewModel.selectedItem = selectedItem
        }

        viewModel.selectedItem?.let(::showSelectedItem)
    }


    /**
     * Sends nothing when the field does not parse to a number. Otherwise the request type follows
     * the selected item's type, and an unknown or missing type only re-enables the amount field.
     */
    private fun submitPayment() {
        parseNumber(binding.cardEditText.text.toString())?.toDouble()?.let { amount ->

            mainActivity?.let {
                AnalyticsEvents.logFillBalance(it, viewModel.selectedItem?.itemType(), amount.toString())
            }

            when (viewModel.selectedItem?.itemType()) {
                PayItemType.Card -> {
                    viewModel.topUpByCard(AttachedCardRequest(viewModel.selectedItem?.id()?.toInt(), amount))
                }

                PayItemType.BankAccount -> {
                    viewModel.topUpByAccount(AttachedAccountRequest(viewModel.selectedItem?.id().toString(), amount))
                }

                PayItemType.Balance -> {
                    viewModel.topUpByBalance(BalanceRequest(amount))
                }

                PayItemType.FastEx -> {
                    viewModel.topUpByFastex(BalanceRequest(amount))
                }

                else -> {
                    binding.cardEditText.isEnabled = true
                }
            }
        }
    }

    /**
     * Returns the list unfiltered for funding types other than the three named here. For
     * FT_WALLET, bank accounts are kept only when their bank code equals BankCode.Evoca.code,
     * while cards and balances pass. For BALANCE, balance items are dropped and FastEx items are
     * allowed.
     */
    private fun filterPayItems(payList: List<PaymentItem>?): List<PaymentItem>? {
        val allowedTypes = when (viewModel.fundingType) {
            PaymentSourceType.X_WALLET -> setOf(PayItemType.Balance, PayItemType.Card, PayItemType.BankAccount)
            PaymentSourceType.FT_WALLET -> setOf(PayItemType.Balance, PayItemType.Card, PayItemType.BankAccount)
            PaymentSourceType.BALANCE -> setOf(PayItemType.Card, PayItemType.BankAccount, PayItemType.FastEx)
            else -> return payList
        }
        return payList?.filter { payItem -> allowedTypes.contains(payItem.itemType()) && (viewModel.fundingType != PaymentSourceType.FT_WALLET || payItem.itemType() != PayItemType.BankAccount || payItem.bank() == BankCode.Evoca.code) }
    }

    /**
     * FT_WALLET uses its own configured amount list; every other type uses the default list.
     * Either may be null when no config is loaded.
     */
    private fun getSuggestedAmounts() =
        if (viewModel.fundingType == PaymentSourceType.FT_WALLET) {
            AppState.config?.suggestedAmounts?.fastexTopup
        } else {
            AppState.config?.suggestedAmounts?.default
        }

    /* Listener */

    private fun setupListeners() {
        with(binding) {
            appBar.setOnBackClickListener { onBackClicked() }
            root.onClick { clearCardFocus(this) }
            cardSubmitButton.onClick { onSubmitClicked() }
            // The picker opens only when no account was fixed through the arguments; setupContent
            // hides the check image in the same case.
            if (viewModel.accountId == null) {
                selectedCardLayout.attachedCardLayout.onClick { onAttachedCardClicked() }
            }
            cardEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                // Every edit, including text set by a quick option, goes through validateAmount,
                // which keeps the error, the summary and the button state in step with the field.
                override fun afterTextChanged(s: Editable?) {
                    validateAmount()
                }
            })
        }
    }

    private fun onBackClicked() {
        finishHost()
    }

    private fun clearCardFocus(binding: FragmentReplenishBinding) {
        binding.cardEditText.clearFocus()
    }

    private fun onSubmitClicked() {
        submitPayment()
    }

    /**
     * Passes filterPayItems so the card list applies the same funding-type rules as the initial
     * selection.
     */
    private fun onAttachedCardClicked() {
        openCardsFragment(
            selectedItem = viewModel.selectedItem,
            filter = ::filterPayItems
        )
    }

    private fun onPaymentDone(result: Any?) {
        showConfirmation(::dismissAfterPaymentDone)
    }

    /**
     * Marks the wallet state complete before leaving, so observers of profileViewModel see the
     * top-up as finished.
     */
    private fun dismissAfterPaymentDone() {
        profileViewModel.walletState.value = LoadState.Complete
        finishHost()
    }

    private fun onTopUpResponse(response: TopUpResponse?) {
        showConfirmation(::dismissAfterTopUp)
    }

    private fun dismissAfterTopUp() {
        profileViewModel.walletState.value = LoadState.Complete
        finishHost()
    }

    private fun onReplenishError(error: ReplenishError) {
        showAmountError(error)
    }

    private fun onSelectedPaymentChanged(
        layout: FrameLayout,
        state: LoadState,
    ) {
        handleLoadingState(state, layout)
    }

    /**
     * Despite its name, this runs on each emission of the card flow and ends the screen through
     * the success dialog.
     */
    private fun onPayItemsLoaded(list: List<PaymentItem>?) {
        showConfirmation(::dismissAfterLoad)
    }

    private fun dismissAfterLoad() {
        profileViewModel.walletState.value = LoadState.Complete
        finishHost()
    }

    private fun onFillAccountResponse(response: FillBalance?) {
        handleFillBalance(response)
    }

    /**
     * Runs both for the initial value and for each later emission of balanceItems, but
     * handlePaymentItems only changes the selection while none is set.
     */
    private fun onPayItemsUpdated(list: List<PaymentItem>?) {
        handlePaymentItems(filterPayItems(list))
    }

    /* Fun */

    private fun setupQuickOptions() {
        val amounts = getSuggestedAmounts()
        val options = amounts?.map { Option(it) }

        binding.quickInput.visibility = View.VISIBLE
        binding.quickOptions.visibility = View.VISIBLE

        // A tap clears the hint and writes the formatted value into the field, which fires the
        // text watcher, so the summary and the selected mark update through validateAmount.
        quickAdapter = QuickOptionAdapter { option ->
            val value = option.value.toDouble()
            binding.cardEditText.hint = ""
            binding.cardEditText.setText(value.formatWithCurrency(null))
        }

        binding.quickOptions.adapter = quickAdapter
        quickAdapter?.submitList(options)
    }

    private fun setupContent(): FragmentReplenishBinding = with(binding) {
        // An explicit title from the arguments wins over the default top-up title.
        appBar.title = arguments?.getString("TITLE_KEY") ?: getString(R.string.balance_top_up_title)

        textView2.text = if (viewModel.fundingType == PaymentSourceType.FT_WALLET) {
            getString(R.string.label_fastex_client_id)
        } else {
            getString(R.string.label_ixmetix_id)
        }

        textView1.text = if (viewModel.fundingType == PaymentSourceType.FT_WALLET) {
            AppState.fastExResponse?.ftClientId.toString()
        } else {
            AppState.profile?.ixmeTixId.toString()
        }

        val amountInput = amountInput

        amountInput.setOnFocusChangeListener { _, hasFocus ->
            onCardFocusChanged(hasFocus)
        }

        amountInput.onDebouncedTextChanged(onTextChanged = ::onCardInputChanged)

        // FT_WALLET shows no minimum hint, matching validateAmount, which never flags a minimum
        // for that type.
        if (viewModel.fundingType != PaymentSourceType.FT_WALLET) {
            cardLayout.helperText = getString(R.string.input_amount_top_up_minimum, viewModel.getMinimumAmount().formatWithCurrency())
        }

        selectedCardLayout.checkImage.isVisible = viewModel.accountId == null

        // Set icon and text based on funding type
        when (viewModel.fundingType) {
            PaymentSourceType.X_WALLET -> {
                icon.setImageDrawableRes(R.drawable.ic_xwallet)
                textView4.text = getString(R.string.btn_replenishment_by_xwallet)
            }
            PaymentSourceType.FT_WALLET -> {
                icon.setImageDrawableRes(R.drawable.ic_fastex)
                textView4.text = getString(R.string.btn_replenishment_by_fastex)
            }
            PaymentSourceType.BALANCE -> {
                icon.setImageDrawableRes(R.drawable.ic_wallet)
                textView4.text = getString(R.string.btn_replenishment_by_balance)
            }
            else -> throw IllegalArgumentException("${viewModel.fundingType} TopUp not Supported yet")
        }

        setupQuickOptions()

        this
    }

    /**
     * Each focus change hands the R.string.error_bt_amount text to showHelperText, replacing any
     * range hint that validateAmount set.
     */
    private fun onCardFocusChanged(hasFocus: Boolean) {
        updateAmountFocus(hasFocus)
        binding.cardLayout.setHelperTextValue(getString(R.string.error_bt_amount))
    }

    /**
     * Runs through the debounced listener, separate from the TextWatcher, so it can fire after
     * validateAmount and overwrite its helper text.
     */
    private fun onCardInputChanged(it: String) {
        binding.cardLayout.setHelperTextValue(getString(R.string.error_bt_amount))
    }

    private fun validateAmount() {

        val maximumAmount = viewModel.getMaximumAmount()
        val minimumAmount = viewModel.getMinimumAmount()

        val amount = parseNumber(binding.cardEditText.text.toString()).toDoubleSafe()

        // Branch order decides the message. The maximum is checked first for every type, and
        // FT_WALLET then clears the error without any minimum check. With min 100 and max 500, an
        // entry of 600 shows the maximum error, 0 shows the minimum hint, 300 shows the maximum as
        // a hint, and 50 shows the minimum as an error.
        when {
            amount > maximumAmount -> {
                binding.cardLayout.error = getString(R.string.replenishment_maximum_amount_error, maximumAmount.formatWithCurrency())
            }

            viewModel.fundingType == PaymentSourceType.FT_WALLET -> {
                binding.cardLayout.error = ""
            }

            amount == 0.0 -> {
                binding.cardLayout.error = ""
                binding.cardLayout.helperText = getString(R.string.input_amount_top_up_minimum, minimumAmount.formatWithCurrency())
            }

            amount in minimumAmount..maximumAmount -> {
                binding.cardLayout.error = ""
                binding.cardLayout.helperText = getString(R.string.replenishment_maximum_amount_error, maximumAmount.formatWithCurrency())
            }

            amount < minimumAmount -> {
                binding.cardLayout.error = getString(R.string.input_amount_top_up_minimum, minimumAmount.formatWithCurrency())
            }

            else -> {
                binding.cardLayout.error = ""
            }
        }

        updateSummary(amount)

        // A fresh list is built on each change so the adapter sees new items. Matching uses
        // amount.toInt(), so an entry of 150.7 is truncated to 150 and marks a 150 option.
        val options = ArrayList<Option>()
        options.addAll(getSuggestedAmounts()?.map { Option(it) } ?: emptyList())

        // Mark the quick option that matches the entered amount
        options.forEach { option ->
            option.selected = option.value == amount.toInt()
        }

        quickAdapter?.submitList(options)

        // Outside FT_WALLET the pay action is gated by the inclusive range; e.g. with min 100 and
        // max 500, both 100 and 500 pass. FT_WALLET only needs a positive amount up to the maximum.
        payButton.isEnabled = if (viewModel.fundingType == PaymentSourceType.FT_WALLET) {
            amount > 0.0 && amount <= maximumAmount
        } else {
            isAmountInRange(minimumAmount, amount, maximumAmount)
        }
    }

    /**
     * Both ends are inclusive through the closed range operator.
     */
    private fun isAmountInRange(min: Double, value: Double, max: Double): Boolean {
        return value in min..max
    }

    /**
     * Without a redirect URL, the top-up counts as finished: the dialog is shown, then the screen
     * closes with the add-card result. With a URL, the web view is opened, and its result closes
     * the screen the same way.
     */
    private fun handleFillBalance(item: FillBalance?) {
        if (item == null) return

        when {
            item.redirectUrl() == null -> {
                showConfirmation(::closeAndRequestAddCard)
                return
            }

            else -> {
                navigateTo(
                    R.id.webViewFragment,
                    bundleOf(
                        "web_view_url_bundle_key" to item.redirectUrl(),
                        "web_view_title_key" to getFragmentString(R.string.web_view_breadcrumb_replenish),
                        "web_view_analytics_key" to "web_view_replenish",
                    ),
                    arrayOf("add card vewb view request code"),
                    listener = ::onWebViewResult,
                )
            }
        }
    }

    private fun closeAndRequestAddCard() {
        profileViewModel.walletState.value = LoadState.Complete
        // Sends an empty bundle under "add card request code"; a listener registered for that key
        // gets only the signal, not any data.
        setFragmentResult("add card request code", bundleOf())
        finishHost()
    }

    private fun onWebViewResult(requestKey: String, bundle: Bundle) {
        profileViewModel.walletState.value = LoadState.Complete
        setFragmentResult("add card request code", bundleOf())
        finishHost()
    }

    /* Observing */

    private fun observeViewModel() {
        val loadingView = binding.loadingLayout.loadingView

        // Hands the view model's connection status to profileViewModel so the shared loading
        // indicator follows this screen's requests.
        profileViewModel.observeLoading(viewModel.connectionStatus)

        profileViewModel.balanceItems.collectInViewLifecycle(viewLifecycleOwner, block = ::onPayItemsUpdated)

        with(viewModel) {

            connectionStatus.observe(viewLifecycleOwner) { loadingState ->
                onSelectedPaymentChanged(loadingView, loadingState)
            }

            // Card and wallet flows are nullable and skipped when absent. Emissions are cast with
            // as?, so a value of another type arrives as null, and the handlers still show the
            // dialog.
            getCardFlow()?.collectInViewLifecycle(viewLifecycleOwner) { onPayItemsLoaded(it as? List<PaymentItem>) }
            getFastexFlow().collectInViewLifecycle(viewLifecycleOwner) { onFillAccountResponse(it as? FillBalance) }
            getBankingFlow().collectInViewLifecycle(viewLifecycleOwner, block = ::onPaymentDone)
            getWalletFlow()?.collectInViewLifecycle(viewLifecycleOwner) { onTopUpResponse(it as? TopUpResponse) }
            getReplenishErrors().collectInViewLifecycle(viewLifecycleOwner, block = ::onReplenishError)
        }
    }

    /**
     * Commission is fixed at zero, so the total always equals the entered amount. The values are
     * also pushed to the view model before the labels are set; for example, 250 shows 250, 0 and
     * 250 in the selected item's currency.
     */
    private fun updateSummary(amountValue: Double): PaymentSummaryBinding = binding.summary.apply {

        val currency = viewModel.selectedItem?.currency()
        val commission = 0.0

        viewModel.setAmountAndCommission(amountValue, commission)

        amount.setAmountTextWithDefaults(amountValue, currency)
        this.commission.setAmountTextWithDefaults(commission, currency)
        total.setAmountTextWithDefaults(amountValue, currency)
    }

    private fun showAmountError(error: ReplenishError) {
        binding.cardLayout.error = error.amount
    }

    /**
     * Re-reads the amount from the field rather than from the response, showing 0.0 when the field
     * does not parse. The profile's id is shown as the transaction id, and AMD is used when no
     * currency is selected. Nothing is shown, and onClosed never runs, when no main activity is
     * attached.
     */
    private fun showConfirmation(onClosed: () -> Unit) {
        val amount = parseNumber(binding.cardEditText.text.toString())?.toDouble()

        mainActivity?.let { activity ->
            mainActivity?.getString(R.string.label_ixmetix_id)?.let { header ->
                val accountId = AppState.profile?.ixmeTixId.toString()

                activity.showPaymentSuccessDialog(
                    titleText = header,
                    transactionId = accountId,
                    amount = amount ?: 0.0,
                    commission = 0.0,
                    currency = viewModel.selectedItem?.currency() ?: Currency.Amd,
                    onClosed = onClosed,
                )
            }
        }
    }

    /**
     * ParametersHolder values are positional, so the funding type must stay first and the selected
     * id second. API 33 added the typed getSerializable overload; older versions use the
     * deprecated untyped call with a safe cast.
     */
    private fun createParameters(): ParametersHolder {
        val replenishTo = arguments?.let { bundle ->
            if (Build.VERSION.SDK_INT >= 33) {
                bundle.getSerializable("replenish_to", Serializable::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getSerializable("replenish_to") as? Serializable
            }
        }
        return parametersOf(
            replenishTo,
            arguments?.getString("selected_id"),
        )
    }
}
