/*
 * Lets the user type or pick a cash withdrawal amount, checks it against the view model's minimum
 * and maximum and the whole-thousand rule, and submits it through the view model. onViewCreated
 * resets the summary to zero and subscribes to the error, state and connection flows before it
 * wires the input, listeners and preset chips. Each text change runs updateState, which refreshes
 * the hint or error, the Next button, the payment summary and the chip selection. updateSummary
 * writes the amount into the view model, and the focus handler reads it back to reformat the
 * field. Submitting disables the field; an error turns it back on, and a non-null response shows a
 * dialog that leads home.
 */
package com.ixmetix.fast_and_shift.presentation.screen.atm_withdraw

import app.core.showStatusDialog
import app.constants.formatWithCurrency
import app.ui.adapter.Option
import app.ui.adapter.QuickOptionAdapter
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import app.base.BaseVmFragment
import app.base.LoadState
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.data.model.request.ATMCashOutResponse
import com.ixmetix.fast_and_shift.databinding.FragmentAtmWithdrawBinding
import com.ixmetix.fast_and_shift.databinding.PaymentSummaryBinding
import com.ixmetix.fast_and_shift.presentation.activity.MainActivity
import app.logging.Severity
import app.core.ClickableItem
import app.lifecycle.flows.collectLatestWhenStarted
import app.lifecycle.flows.hideKeyboard
import app.lifecycle.flows.setAmountText
import app.lifecycle.flows.setErrorText as setErrorMessage
import app.lifecycle.flows.setMaxLength
import app.lifecycle.flows.setOnSafeClickListener
import app.lifecycle.flows.onTextChanged as setTextChangeListener
import app.lifecycle.flows.getAmountLengths
import app.constants.Currency
import app.navigation.bottom.navigateWithDirection
import app.constants.parseNumber
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.history2.HistoryViewModel

class ATMWithdrawFragment : BaseVmFragment<HistoryViewModel, FragmentAtmWithdrawBinding>() {
    override val viewModel: HistoryViewModel by viewModel()

    /**
     * Null until setupQuickInput runs. The updateState call in setupAmountInput comes before
     * setupQuickInput, so that first refresh skips the chips through the safe call.
     */
    private var quickInputAdapter: QuickOptionAdapter? = null

    override fun getScreenName(): String {
        return "atm_withdraw"
    }

    /**
     * Clearing focus fires the focus listener, which swaps the raw digits for the
     * currency-formatted text.
     */
    override fun onKeyboardHidden() {
        binding.amountEditText.clearFocus()
        binding.amountInputLayout.clearFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Stores 0.0 in the view model before any listener exists, so updateAmountText treats the
        // field as empty at first.
        updateSummary(0.0)

        observeViewModel()
        setupAmountInput()
    }

    private fun setupAmountInput() = with(binding) {
        // Gives two length limits derived from the maximum: one for plain digits while focused,
        // one for the longer formatted text when not focused.
        val (onFocusMax, offFocusMax) = getAmountLengths(viewModel.getMaximumAmount())
        amountEditText.setOnFocusChangeListener { _, hasFocus ->
            updateAmountText(hasFocus, onFocusMax, offFocusMax)
            // This runs after updateAmountText's setText, so it comes after the updateState that
            // the text change triggered.
            amountInputLayout.setErrorMessage(getString(R.string.choose_amount_hint))
        }

        amountEditText.setTextChangeListener { amountInputLayout.setErrorMessage(getString(R.string.choose_amount_hint)) }
        setupListeners()
        updateState()
        setupQuickInput()
    }

    private fun setupListeners() = with(binding) {
        appBar.setOnBackClickListener { finishHost() }
        appBar.setOnFirstActionBtnClickListener { navigateTo(R.id.b2b_info) }
        appBar.setOnSecondActionBtnClickListener { openAtmLocator() }

        // Tapping the background drops focus, which reformats the amount through the focus
        // listener.
        root.setOnSafeClickListener { _ -> amountEditText.clearFocus() }
        nextButton.setOnSafeClickListener { onNextClicked() }
        amountEditText.doAfterTextChanged { updateState() }
    }

    private fun setupQuickInput() {
        val presetAmounts = getPresetAmounts().map { Option(value = it) }

        quickInputAdapter = QuickOptionAdapter { onPresetSelected(it) }

        binding.hintText.isVisible = true
        binding.quickOptions.isVisible = true
        binding.quickOptions.adapter = quickInputAdapter
        quickInputAdapter?.submitList(presetAmounts)
    }

    // region Event handlers
    private fun updateState() {
        val minAmount = viewModel.getMinimumAmount()
        val maxAmount = viewModel.getMaximumAmount()

        // Null when the field is empty or parseNumber gives null, which selects the first branch
        // below.
        val amount = parseNumber(binding.amountEditText.text?.toString())?.toDouble()
        // Only whole thousands within the allowed limits can be withdrawn
        val isValid = amount?.let { it in minAmount..maxAmount && it % 1000 == 0.0 } ?: false

        binding.nextButton.isEnabled = isValid

        // The in-range branch also covers amounts that are not whole thousands. For an in-range
        // 25,500, 25500 % 1000 = 500, so Next stays disabled while only the maximum hint shows.
        when {
            amount == null -> {
                binding.amountInputLayout.error = ""
                binding.amountInputLayout.helperText =
                    getString(R.string.minimum_amount_to_continue, minAmount.formatWithCurrency())
            }

            amount in minAmount..maxAmount -> {
                binding.amountInputLayout.error = ""
                binding.amountInputLayout.helperText =
                    getString(R.string.maximum_amount_allowed, maxAmount.formatWithCurrency())
            }

            amount < minAmount -> {
                binding.amountInputLayout.error =
                    getString(
                        R.string.minimum_amount_to_continue,
                        minAmount.formatWithCurrency()
                    )
            }

            else -> {
                binding.amountInputLayout.error =
                    getString(
                        R.string.maximum_amount_allowed,
                        maxAmount.formatWithCurrency()
                    )
            }
        }

        // Also stores the amount in the view model, with 0.0 for null.
        updateSummary(amount)

        // New Option objects are built on each pass, so the selection flags always match the
        // current text. amount.toInt() truncates, so 5000.5 still marks the 5,000 chip.
        val presetAmounts = getPresetAmounts().map { Option(value = it) }

        presetAmounts.forEach { option ->
            option.selected = (amount != null && option.value == amount.toInt())
        }

        quickInputAdapter?.submitList(presetAmounts)
    }

    /**
     * Opens the in-app web view with a fixed ATM locator page and a localized title, passed under
     * the keys that screen reads.
     */
    private fun openAtmLocator() {
        val bundle = bundleOf(
            "web_view_url_bundle_key" to "https://www.bank.example/hy/branches-and-atms?type=atms",
            "web_view_title_key" to getString(R.string.atm_addresses)
        )
        navigateTo(R.id.web_view, bundle)
    }

    private fun submitWithdraw() {
        // The field stays locked while the request is pending; onError and showErrors unlock it.
        binding.amountEditText.isEnabled = false

        val amount = parseNumber(binding.amountEditText.text?.toString())?.toDouble()

        amount?.let { viewModel.updateDistance(it) }
    }

    /**
     * setAmounts runs before setText. The formatted text then fires updateState, which parses it
     * and stores the amount again.
     */
    private fun onPresetSelected(option: Option) {
        val item = option.value.toDouble()
        binding.amountEditText.hint = ""
        viewModel.setAmounts(item, 0.0)
        binding.amountEditText.setText(item.formatWithCurrency(null))
    }

    private fun onLoadingState(state: LoadState) {
        handleLoadingState(state, binding.loading.loadingView)
    }

    private fun onCashOutResponse(it: ATMCashOutResponse) {
        showSuccess(it)
    }

    private fun onError(error: AppError) {
        // Errors without a body only unlock the amount field.
        binding.amountEditText.isEnabled = true
        // The body is turned into a field-to-message map by the view model and shown on the amount
        // input.
        error.body?.let {

            val errors = viewModel.parseErrors(it)

            showErrors(errors)

            errors.entries.firstOrNull()?.value
        }
    }

    private fun onNextClicked() {
        // The keyboard is hidden and the withdrawal submitted only while a MainActivity is
        // attached.
        mainActivity?.let {
            it.hideKeyboard()
            submitWithdraw()
        }
    }

    private fun updateAmountText(
        hasFocus: Boolean,
        onFocusMax: Int,
        offFocusMax: Int,
    ) = with(binding) {
        // 0.0 means no amount, so the field is left empty rather than showing 0.
        val amount = if (viewModel.amount == 0.0) null else viewModel.amount
        // Focused shows plain digits, for example 20000.0 becomes 20000. Unfocused shows
        // formatWithCurrency(null) text within the larger limit.
        if (hasFocus) {
            amountEditText.setMaxLength(onFocusMax)
            amountEditText.setText(amount?.toInt()?.toString())
        } else {
            amountEditText.setMaxLength(offFocusMax)
            amountEditText.setText(amount?.formatWithCurrency(null))
        }
    }

    /**
     * A null response does nothing. Otherwise the dialog's continue action goes to the home
     * destination.
     */
    private fun showSuccess(
        response: ATMCashOutResponse?,
    ) = mainActivity?.let { activity ->
        if (response != null) {
            activity.hideKeyboard()
            activity.showStatusDialog(
                level = Severity.Info,
                title = activity.getString(R.string.atm_transaction_initiated),
                message = activity.getString(R.string.atm_transaction_initiated_description),
                primaryAction = ClickableItem(
                    text = activity.getString(R.string._continue),
                    onClickListener = { navigateToHome(activity) }
                )
            )
        }
    }

    private fun navigateToHome(activity: MainActivity) {
        activity.navigateWithDirection(R.id.homeFragment)
    }

    private fun showErrors(errors: Map<String, String>) = with(binding) {
        amountEditText.isEnabled = true

        // Every key writes the same layout error, so the last key iterated decides the message.
        // The amount key skips null values, while other keys assign theirs directly.
        errors.keys.forEach {
            when (it) {
                "amount" -> {
                    errors[it]?.let { message ->
                        amountInputLayout.error = message
                    }
                }

                else -> {
                    amountInputLayout.error = errors[it]
                }
            }
        }
    }

    /**
     * The commission is always shown as zero and the total equals the amount, all in AMD.
     */
    private fun updateSummary(amount: Double?): PaymentSummaryBinding = binding.paymentSummary.apply {
        viewModel.setAmounts(amount ?: 0.0, 0.0)

        this.amount.setAmountText(amount, currency = Currency.Amd)
        commission.setAmountText(amount = 0.0, currency = Currency.Amd)
        total.setAmountText(amount = amount, currency = Currency.Amd)
    }

    // region Observers
    private fun observeViewModel() {
        // These collectors are tied to the view lifecycle and collect only while it is started.
        viewModel.errorFlow.collectLatestWhenStarted(viewLifecycleOwner, block = ::onError)
        viewModel.stateFlow.collectLatestWhenStarted(viewLifecycleOwner) { onCashOutResponse(it) }
        // Connection status drives the shared loading overlay through handleLoadingState.
        viewModel.connectionStatus.observe(viewLifecycleOwner, ::onLoadingState)
    }

    // region Constants
    private fun getPresetAmounts(): List<Int> {
        // All presets are whole thousands, so each one passes the modulo check whenever it falls
        // within the view model's limits.
        return listOf(
            1_000,
            5_000,
            10_000,
            20_000,
            50_000,
        )
    }
}
