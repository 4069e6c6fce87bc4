/*
 * Runs the screen for topping up one account. The target AccountItem arrives in the arguments and
 * is passed to the view model. onViewCreated fills the views, subscribes to the view-model flows,
 * attaches listeners and shows quick amounts. Every edit of the amount is checked against the view
 * model's minimum and maximum, updates the summary and enables or disables the pay button.
 * Submitting calls requestRefill; the response either opens a payment web view or shows a success
 * dialog, and both success paths set the "REFILL_SUCCESS_RESULT_KEY" result before finishing the
 * host.
 */
package com.ixmetix.fast_and_shift.presentation.screen.pay

import app.core.showPaymentSuccessDialog
import app.constants.parseNumber
import app.constants.formatWithCurrency
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.FragmentActivity
import app.banking.refill.RefillAmountViewModel
import app.constants.BankCode
import app.constants.Currency
import app.lifecycle.flows.parseAmount
import app.core.AppState
import app.core.showPaymentMethodChooser
import app.lifecycle.flows.onTextChangedDebounced as addDebouncedTextListener
import app.lifecycle.flows.collectLatestWhenStarted
import app.lifecycle.flows.getFragmentString as getLocalizedString
import app.lifecycle.flows.hideKeyboard
import app.lifecycle.flows.setOnSafeClickListener as onUiThreadDebouncedClick
import app.lifecycle.flows.setAmountText
import app.lifecycle.flows.setErrorText
import app.navigation.bottom.navigateToDestination
import app.payment2.ActionType
import app.ui.adapter.Option
import app.ui.adapter.QuickOptionAdapter
import coil.load
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.model.PayItemType
import com.ixmetix.fast_and_shift.data.model.response.AccountItem
import com.ixmetix.fast_and_shift.data.model.response.PaymentItem
import com.ixmetix.fast_and_shift.data.model.response.RefillAccountResponse
import com.ixmetix.fast_and_shift.databinding.FragmentAccountReplenishBinding
import com.ixmetix.fast_and_shift.databinding.PaymentSummaryBinding
import com.ixmetix.fast_and_shift.databinding.SelectedPaymentMethodBinding
import com.ixmetix.fast_and_shift.presentation.screen.banking.see_balance.SeeBalanceFragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import payment.summary.AbstractAmountInputFragment

class AccountReplenishFragment :
    AbstractAmountInputFragment<RefillAmountViewModel, FragmentAccountReplenishBinding>() {
    private var quickOptionsAdapter: QuickOptionAdapter? = null
    /**
     * The account is read from "ACCOUNT_KEY" and given to Koin as the view-model parameter. On API
     * 33 and above the typed BundleCompat getter is used; below it, the untyped getter with a safe
     * cast is used. The parameter is null when there are no arguments or the stored value is not
     * an AccountItem.
     */
    override val viewModel: RefillAmountViewModel by viewModel {
        parametersOf(
            arguments?.let { bundle ->
                if (Build.VERSION.SDK_INT >= 33) {
                    BundleCompat.getParcelable(bundle, "ACCOUNT_KEY", AccountItem::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getParcelable("ACCOUNT_KEY") as? AccountItem
                }
            }
        )
    }
    /**
     * These overrides hand the base class this layout's pay button, summary, payment-method card
     * and amount field, so its shared input logic works on them.
     */
    override val payButton: AppCompatButton get() = binding.nextButton
    override val summaryBinding: PaymentSummaryBinding get() = binding.summary
    override val selectedMethodBinding: SelectedPaymentMethodBinding get() = binding.selectedCardLayout
    override val amountInput: TextInputEditText get() = binding.cardEditText
    override val amountLayout: TextInputLayout get() = binding.cardLayout
    override fun showSelectedItem(paymentItem: PaymentItem?) =
        showSelectedPaymentMethod(paymentItem)

    /**
     * Keeps only funding sources: it drops the item whose id equals the target account's guid,
     * plus WalletX and FastEx items. A null list stays null.
     */
    private fun filterPaymentItems(items: List<PaymentItem>?) = items?.filter { it.id() !=
         viewModel.accountItem?.guid && it.itemType() != PayItemType.WalletX &&
    it.itemType() != PayItemType.FastEx }

    /**
     * Returns null when the global config or its suggested amounts are missing, and
     * setupQuickOptions then does nothing.
     */
    private fun getSuggestedAmounts() = AppState.config?.suggestedAmounts?.default
    private fun saveEnteredAmount() {
        // If the field text cannot be parsed, no refill request is sent.
        val amount = parseNumber(binding.cardEditText.text.toString())?.toDouble() ?: return
        viewModel.requestRefill(amount)
    }

    /**
     * All messages go to the single amount field. With several keys each call replaces the last,
     * so the key iterated last stays shown. Non-"amount" keys are set even when their value is
     * null.
     */
    private fun showFieldErrors(errors:Map<String, String>) {
        for (key in errors.keys) {
            when (key) {
                "amount" -> errors[key]?.let(binding.cardLayout::setError)
                else -> binding.cardLayout.setError(errors[key])
            }
        }
    }

    private fun handleRefillResponse(response: RefillAccountResponse?) {
        // A null emission is ignored.
        response ?: return
        mainActivity?.hideKeyboard()
        val redirectUrl = response.redirectUrl
        // A redirect URL takes priority: the success dialog is skipped and the outcome comes back
        // from the web view.
        if (redirectUrl != null) {
            openRedirectWebView(redirectUrl)
            return
        }

        // The dialog appears only when the response carries a message. The amount is re-read from
        // the field (0.0 if unparsable), and the currency falls back to Amd when no payment method
        // is selected. A missing account number becomes the text "null".
        response.message?.let {
            val amount = parseNumber(binding.cardEditText.text.toString())?.toDouble()
            mainActivity?.let { activity ->
                mainActivity?.getString(R.string.top_up_successfully)?.let { title ->
                    activity.showPaymentSuccessDialog(
                        titleText = title,
                        transactionId = viewModel.accountItem?.accountNumber.toString(),
                        amount = amount ?: 0.0,
                        commission = 0.0,
                        currency = viewModel.selectedItem?.currency() ?: Currency.Amd,
                        onClosed = {
                            setFragmentResult(
                                "REFILL_SUCCESS_RESULT_KEY",
                                bundleOf("REFILL_SUCCESS_PARAM" to true)
                            )
                            finishHost()
                        })
                }
            }
        }
    }

    private fun setupListeners() {
        with(binding) {
            // Clicking the root clears focus from the amount field, which fires its focus listener
            // set in setupViews.
            appBar.setOnBackClickListener { finishHost() }
            root.onUiThreadDebouncedClick { cardEditText.clearFocus() }
            selectedCardLayout.attachedCardLayout.onUiThreadDebouncedClick {
                selectPaymentMethod(
                    viewModel.selectedItem
                )
            }
            // Nothing is submitted while the fragment has no mainActivity.
            nextButton.onUiThreadDebouncedClick {
                mainActivity?.let {
                    it.hideKeyboard()
                    saveEnteredAmount()
                }
            }
            // Every text change, including the ones quick options make, re-runs validation.
            cardEditText.doAfterTextChanged { validateAmount() }
        }
    }

    /**
     * Suggested amounts are truncated to Int options. If the config has none, the quick-input
     * views are not made visible here and quickOptionsAdapter stays null.
     */
    private fun setupQuickOptions() = getSuggestedAmounts()?.map {
        Option(it.toInt())
    }?.let { suggestedAmounts ->
        quickOptionsAdapter = QuickOptionAdapter {
            // A tap writes the formatted amount into the field. That triggers validateAmount,
            // which then marks the tapped option as selected.
            val selectedAmount = it.value.toDouble()
            binding.cardEditText.hint = ""
            binding.cardEditText.setText(selectedAmount.formatWithCurrency(null))
        }
        with(binding) {
            quickInput.isVisible = true
            quickOptions.isVisible = true
        }
        binding.quickOptions.adapter = quickOptionsAdapter
        quickOptionsAdapter?.submitList(suggestedAmounts)
    }

    private fun setupViews() {
        with(binding) {
            // The Evoca bank code gets its own logo; every other bank gets the generic deposit
            // image.
            val replaceId = if (viewModel.accountItem?.bank == BankCode.Evoca.code) R.drawable.bg_evocash_logo else R.drawable.deposit
            image.load(replaceId)
            infoText.text = viewModel.accountItem?.bankName
            titleText.text = viewModel.accountItem?.accountNumber
            amountInput.run {
                // Both focus changes and debounced text changes re-apply the refill_amount_error
                // text through setErrorText.
                setOnFocusChangeListener { _, hasFocus ->
                    updateAmountFocus(hasFocus)
                    binding.cardLayout.setErrorText(getString(R.string.refill_amount_error))
                }
                addDebouncedTextListener {
                    binding.cardLayout.setErrorText(getString(R.string.refill_amount_error))
                }
            }
        }
        // The summary starts at zero. The default method is picked from the current balance
        // snapshot, and observeViewModel picks it again on later emissions.
        updateSummary(0.0)
        selectDefaultPaymentItem(filterPaymentItems(profileViewModel.balanceItems.value))
    }

    private fun observeViewModel() {
        // The default payment method is reselected whenever the balance list changes.
        profileViewModel.balanceItems.collectLatestWhenStarted(viewLifecycleOwner) {
            filterPaymentItems(it)?.let { paymentItems ->
                selectDefaultPaymentItem(paymentItems)
            }
        }
        // Error bodies are parsed into a field-to-message map and shown on the amount field.
        viewModel.errorFlow.collectLatestWhenStarted(viewLifecycleOwner) { appError ->
            appError.body?.let { body ->
                val errors = viewModel.parseErrors(body)
                showFieldErrors(errors)
                errors.entries.firstOrNull()?.value
            }
        }
        viewModel.flow.collectLatestWhenStarted(viewLifecycleOwner) { handleRefillResponse(it) }
        viewModel.connectionStatus.observe(viewLifecycleOwner) {
            handleLoadingState(it, binding.loadingLayout.loadingView)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()
        setupListeners()
        setupQuickOptions()
    }

    /**
     * Before the chooser opens, each filtered item is marked selected. With no current selection,
     * default items are marked; otherwise only the item whose id matches is marked.
     */
    private fun selectPaymentMethod(selectedItem: PaymentItem?) {
        mainActivity?.hideKeyboard()
        val paymentItems = filterPaymentItems(profileViewModel.balanceItems.value)
        paymentItems?.forEach { item ->
            item.isSelected = if (selectedItem == null) item.isDefault else item.id() == selectedItem.id()
        }
        mainActivity?.showPaymentMethodChooser(
            items = paymentItems,
            primaryButtonClick = {
                showSelectedPaymentMethod(it)
            }, onSeeBalanceClick = { selectedCardId ->
                SeeBalanceFragment.launchWithCallback(mainActivity, selectedCardId) {
                    // The card is looked up by id in the full, unfiltered balance list. A miss
                    // passes null to showSelectedPaymentMethod.
                    val cardItem = profileViewModel.balanceItems.value?.find { item ->
                        item.id() == selectedCardId
                    }
                    showSelectedPaymentMethod(cardItem)
                }
            })
    }

    /**
     * Commission is fixed at 0.0, so the total always equals the amount. Both values are also
     * stored on the view model.
     */
    private fun updateSummary(
        amount: Double
    ) = binding.summary.apply {
        val currency = viewModel.selectedItem?.currency()
        val commission = 0.0
        viewModel.setAmountAndCommission(amount, commission)
        this.amount.setAmountText(amount, currency)
        this.commission.setAmountText(commission, currency)
        total.setAmountText(amount, currency)
    }

    private fun validateAmount() {
        val maxAmount = viewModel.getMaximumAmount()
        val minAmount = viewModel.getMinimumAmount()
        val currentAmount = parseAmount(binding.cardEditText.text.toString())

        // Example with min 100 and max 50000. 0.0 shows the minimum as helper text and leaves the
        // error as it was. 60000 shows the maximum error, 20 shows the minimum error, and 500
        // clears the error.
        when {
            currentAmount == 0.0 -> binding.cardLayout.helperText =
                getString(R.string.label_min_amount, minAmount.formatWithCurrency())
            currentAmount > maxAmount -> binding.cardLayout.error =
                getString(R.string.label_max_amount, maxAmount.formatWithCurrency())
            currentAmount < minAmount -> binding.cardLayout.error =
                getString(R.string.label_min_amount, minAmount.formatWithCurrency())
            else -> binding.cardLayout.error = ""
        }
        updateSummary(currentAmount)
        // New Option objects are built on each call. The selected one is the option whose value
        // equals the amount truncated to Int, so 500.75 selects 500.
        val suggestedAmounts = mutableListOf<Option>()
        suggestedAmounts.addAll(getSuggestedAmounts()?.map { Option(it.toInt()) } ?: emptyList())
        suggestedAmounts.forEach { option ->
            option.selected = option.value == currentAmount.toInt()
        }
        quickOptionsAdapter?.submitList(suggestedAmounts)
        // The range is inclusive, so exactly the minimum or maximum enables paying.
        payButton.isEnabled = currentAmount in minAmount..maxAmount
    }

    private fun openRedirectWebView(redirectUrl: String) {
        val bundle = bundleOf(
            "web_view_url_bundle_key" to redirectUrl,
            "web_view_title_key" to getLocalizedString(R.string.title_payment),
            "key_action" to ActionType.REFILL_ACCOUNT.key,
        )
        // The web view's result is read under the "refill account" key. Only "isSucceed" true
        // reports success and closes this screen; otherwise the screen stays open.
        navigateTo(R.id.paymentWebViewFragment, bundle, arrayOf("refill account")) { _, result ->
            if (result.getBoolean("isSucceed")) {
                setFragmentResult("REFILL_SUCCESS_RESULT_KEY", bundleOf("REFILL_SUCCESS_PARAM" to true))
                finishHost()
            }
        }
    }

    override fun getScreenName() = "banking_refill"

    companion object {
        /**
         * Opens this screen with the account under "ACCOUNT_KEY" and waits for
         * "REFILL_SUCCESS_RESULT_KEY". A missing "REFILL_SUCCESS_PARAM" counts as true. When the
         * FragmentActivity is null, nothing happens.
         */
        fun showRefillDialog(
            fragmentManager: FragmentActivity?,
            account: AccountItem,
            onResult: (Boolean) -> Unit,
        ) {
            val requestKeys = arrayOf("REFILL_SUCCESS_RESULT_KEY")
            val parameters = bundleOf("ACCOUNT_KEY" to account)

            fragmentManager?.navigateToDestination(
                destinationId = R.id.accountReplenishFragment,
                args = parameters,
                resultKeys = requestKeys
            ) { _, result ->
                onResult(result.getBoolean("REFILL_SUCCESS_PARAM", true))
            }
        }
    }
}
