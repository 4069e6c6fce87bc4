/*
 * Lets the user set up a new automatic top-up from the Fastex balance to a card, or edit an
 * existing one. The screen has two amount fields (a minimum and a top-up amount) and a card
 * chooser, and an AutoFillViewModel built from the navigation arguments. Each edit re-checks the
 * inputs and enables the next button only when every rule passes; pressing it sends either an add
 * or an update request. When an existing auto-fill is passed in, it fills the fields and locks the
 * card, and the events flow shows a dialog that closes the host.
 */
package com.ixmetix.fast_and_shift.presentation.screen.fastex

import app.core.showInfoDialog
import app.constants.parseNumber
import app.constants.formatWithCurrency
import app.ui.adapter.Option
import app.ui.adapter.QuickOptionAdapter
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.EditText
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import autofill.AutoFillViewModel
import app.base.BaseVmFragment
import app.cardinput.PanMaskWatcher
import coil.load
import com.ixmetix.fast_and_shift.AnalyticsEvents
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.model.PayItemType
import com.ixmetix.fast_and_shift.data.model.request.PaymentAutoFillAddBody
import com.ixmetix.fast_and_shift.data.model.request.PaymentAutoFillUpdateBody
import com.ixmetix.fast_and_shift.data.model.response.AutoFillResponse
import com.ixmetix.fast_and_shift.data.model.response.PaymentItem
import com.ixmetix.fast_and_shift.databinding.FragmentCardAutoReplenishByFastexBinding
import com.ixmetix.fast_and_shift.presentation.screen.banking.see_balance.SeeBalanceFragment
import com.google.android.material.textfield.TextInputLayout
import app.core.AppState
import app.core.showPaymentMethodChooser
import app.lifecycle.flows.collectWhenStarted
import app.lifecycle.flows.hideKeyboard
import app.lifecycle.flows.setOnSafeClickListener as onClick
import app.lifecycle.flows.onTextChangedDebounced as setDebouncedTextChanged
import app.lifecycle.flows.setAmountText as setFormattedAmount
import app.lifecycle.flows.setMaxLength
import app.lifecycle.flows.setErrorText as showError
import app.lifecycle.flows.onTextChanged as textChanges
import app.constants.Currency
import unnamed.getPaymentIcon
import kotlinx.coroutines.flow.launchIn
import app.navigation.bottom.navigateToDestination
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CardAutoReplenishByFastexFragment : BaseVmFragment<AutoFillViewModel, FragmentCardAutoReplenishByFastexBinding>() {

    companion object {
        /**
         * The bundle keys here must match the ones read in the viewModel delegate below, or the
         * view model gets null for that parameter.
         */
        fun show(
            fm: FragmentActivity?,
            response: AutoFillResponse? = null,
            preselectCardId: String? = null
        ) {
            val bundle = bundleOf(
                "AUTOFILL_DATA_KEY" to response,
                "PRESELECT_CARD_ID" to preselectCardId
            )
            fm?.navigateToDestination(R.id.cardAutoReplenish, bundle)
        }
    }

    /**
     * Reads the auto-fill data and the preselected card id from the arguments and passes them to
     * Koin in that order (data, then id), so the view model's parameter order must match.
     */
    override val viewModel: AutoFillViewModel by viewModel<AutoFillViewModel> {
        val data = when {
            // API 33 and newer use the typed BundleCompat getter, and older versions fall back to
            // the deprecated untyped one; both give null when there are no arguments.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
                arguments?.let { BundleCompat.getParcelable(it, "AUTOFILL_DATA_KEY", Parcelable::class.java) }
            else ->
                @Suppress("DEPRECATION")
                arguments?.getParcelable<Parcelable>("AUTOFILL_DATA_KEY")
        }

        val cardFlowId = arguments?.getString("PRESELECT_CARD_ID")
        parametersOf(data, cardFlowId)
    }

    private var quickOptionsAdapter: QuickOptionAdapter? = null

    /**
     * Observers and listeners are attached before setupInputs, which sets field text and the
     * selected item.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        setupListeners()
        setupInputs()
    }

    override fun getScreenName(): String =
        "card_auto_replenish_by_fastex"

    private fun observeViewModel() {
        val viewModel = viewModel

        // Each event opens an info dialog with its message, and dismissing it finishes the host,
        // so a successful request ends the flow.
        viewModel.events.collectWhenStarted(viewLifecycleOwner) { response ->
            mainActivity?.let {
                it.showInfoDialog(description = response.message) { finishHost() }
            }
        }

        // On an error the minimum field is enabled again and the error is logged.
        viewModel.errors.observe(viewLifecycleOwner) { msg ->
            binding.minEditText.isEnabled = true
            context?.let(AnalyticsEvents::logAppError)
        }

        viewModel.loadState.observe(viewLifecycleOwner) { state ->
            handleLoadingState(state, binding.loading.loadingView)
        }
    }

    private fun setupListeners() = with(binding) {
        // Tapping the background clears focus from both amount fields, which runs
        // onAmountFocusChanged and turns raw digits back into formatted amounts.
        root.onClick {
            minEditText.clearFocus()
            amountField.clearFocus()
        }

        accountToTransfer.onClick {
            val response = viewModel.selectedItem
            // The typed card text is cleared before the new item is stored, so the field and the
            // selection don't disagree; updateCardView then shows the new icon and label.
            pickCard(response) { selected ->
                transferToCardEditText.setText("")
                viewModel.selectItem(selected)
                updateCardView()
            }
        }

        nextButton.onClick {
            mainActivity?.let { activity ->
                activity.hideKeyboard()
                submitAutoFill()
            }
        }

        minEditText.textChanges { updateQuickOptions() }

        setupCardInput()

        appBar.setOnBackClickListener { finishHost() }

        // Checking auto mode empties the minimum field and disables the minimum input and the
        // quick options. updateNextButtonState then skips the minimum check, so the button can
        // still turn on.
        autoCheckBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) minEditText.setText("")
            quickOptionsAdapter?.setEnabled(!isChecked)
            quickInput.isEnabled = !isChecked
            minEditText.isEnabled = !isChecked
            updateNextButtonState()
        }
    }

    /**
     * For an existing auto-fill this returns before the mask watcher is attached, so setCardNumber
     * is never called for that card.
     */
    private fun setupCardInput() {
        // The card of an existing auto-fill cannot be edited
        if (viewModel.autoFillResponse != null) {
            binding.transferToCardEditText.isFocusable = false
            binding.transferToCardEditText.isClickable = false
            return
        }

        // The watcher gets the prefilled number, a supplier of the selected item's PAN as digits
        // only, and a callback that saves the entered number and re-checks the button.
        binding.transferToCardEditText.addTextChangedListener(
            PanMaskWatcher(binding.transferToCardEditText, viewModel.prefilledCardNumber,
                { viewModel.selectedItem?.accountPan()?.filter { it.isDigit() } },
                {
                    viewModel.setCardNumber(it)
                    updateNextButtonState()
                })
        )
    }

    /**
     * Draws the card area. An existing auto-fill always wins: its image is loaded from its URL,
     * the field shows its card number, and the early return skips the visibility rules for a
     * selected item below.
     */
    private fun updateCardView() = with(binding) {
        viewModel.selectedItem?.let { response ->
            transferToCardImage.setImageDrawable(context?.getPaymentIcon(response))
            transferToCardNumber.text = viewModel.selectedCardLabel
        }

        chooseOutputDesc.text = getString(R.string.chooseCardTitle)

        viewModel.autoFillResponse?.let {
            transferToCardImage.load(it.cardImage)
            transferToCardImage.visibility = View.VISIBLE
            transferToCardNumber.visibility = View.GONE
            transferToCardInputLayout.visibility = View.VISIBLE
            transferToCardHint.visibility = View.GONE

            transferToCardEditText.setText(it.cardNumber)
            // The checkbox is checked when the saved minimum is null or 0, and the quick options
            // are enabled only when it is not.
            autoCheckBox.isChecked = !((it.minAmount ?: 0) != 0)
            quickOptionsAdapter?.setEnabled((it.minAmount ?: 0) != 0)
            return@with
        }

        val isCardSelected = viewModel.selectedItem != null
        transferToCardImage.isVisible = isCardSelected
        transferToCardNumber.isVisible = isCardSelected
        transferToCardInputLayout.isVisible = isCardSelected
        transferToCardHint.isVisible = !isCardSelected

        // With no existing auto-fill, the field gets the view model's prefilled number after the
        // visibility rules have run.
        transferToCardEditText.setText(viewModel.prefilledCardNumber)
    }

    private fun setupQuickOptions(): Unit = with(binding) {
        // Tapping an option writes its value into the minimum field through setAmountText, so it
        // is shown the same way as typed input.
        quickOptionsAdapter = QuickOptionAdapter { option ->
            setAmountText(option.value)
        }
        quickInput.isVisible = true
        quickOptions.isVisible = true
        quickOptions.adapter = quickOptionsAdapter
        quickOptionsAdapter?.submitList(getQuickOptions())
    }

    /**
     * setupQuickOptions must run before updateCardView at the end, because updateCardView calls
     * quickOptionsAdapter?.setEnabled. With the adapter still null, that call would be skipped and
     * the enabled state for an existing auto-fill lost.
     */
    private fun setupInputs() = with(binding) {
        minEditText.apply {
            setOnFocusChangeListener { _, hasFocus ->
                onAmountFocusChanged(hasFocus, this)
                // This card error is shown on a focus change only while no valid card is set.
                if (!viewModel.isCardNumberValid(viewModel.autoFillResponse?.cardNumber ?: transferToCardEditText.text.toString().filter { it.isDigit() })) cardLayout.showError(getString(R.string.cardRequiredError))
            }

            setDebouncedTextChanged {
                val amount = parseNumber(minEditText.text.toString())?.toDouble()
                // An empty or unparsable minimum counts as 0.0, which shows the minimum hint as
                // helper text rather than an error. The card error is shown only when the amount
                // check left no error of its own.
                validateAmount(cardLayout, amount ?: 0.0, viewModel.minAmount)
                if (cardLayout.error.isNullOrEmpty() && !viewModel.isCardNumberValid(viewModel.autoFillResponse?.cardNumber ?: transferToCardEditText.text.toString().filter { it.isDigit() })) cardLayout.showError(getString(R.string.cardRequiredError))
                updateNextButtonState()
            }
        }

        amountField.apply {
            setOnFocusChangeListener { _, hasFocus ->
                onAmountFocusChanged(hasFocus, this)
            }

            setDebouncedTextChanged {
                val amount = parseNumber(amountField.text.toString())?.toDouble()

                // The top-up amount is checked against both the minimum and the maximum Fastex
                // amount, so too-large values get the max error.
                validateAmount(fastexCardLayout, amount ?: 0.0, viewModel.minFastexAmount, viewModel.maxFastexAmount)
                updateNextButtonState()
            }
        }

        // Prefills from an existing auto-fill: a null minimum is shown as 0, and removing the
        // click listener stops the card from being changed.
        viewModel.autoFillResponse?.let { response ->
            setAmountText(response.minAmount ?: 0)
            amountField.setText(response.amount.formatWithCurrency(null))
            accountToTransfer.setOnClickListener(null)

            transferToCardEditText.setText(response.cardNumber)
            transferToCardArrow.isGone = true

            chooseOutputDesc.isGone = true
        }

        fastexBalance.setFormattedAmount(AppState.fastExBalance?.balance, Currency.Amd)

        // Picks the eligible item whose id equals the preselected id as text. When none matches,
        // null is stored and no card is shown as selected.
        val selectedItem = getEligibleItems()?.find { "${viewModel.preselectedId}" == it.id() }
        viewModel.selectItem(selectedItem)

        setupQuickOptions()
        updateCardView()
    }

    /**
     * Uses the same display rule as onAmountFocusChanged: plain digits while focused (e.g. 20000),
     * the currency-formatted amount otherwise.
     */
    private fun setAmountText(amount: Int): Unit = with(binding) {
        minEditText.apply {
            hint = ""
            setText(if (isFocused) amount.toString() else amount.formatWithCurrency(null))
        }
    }

    private fun pickCard(
        currentlySelectedResponse: PaymentItem?,
        onResponseSelected: (PaymentItem?) -> Unit
    ): Unit = with(binding) {

        mainActivity?.hideKeyboard()

        // Marks the items before showing the chooser: with nothing selected the default card is
        // marked, otherwise only the item with the same id. filter returns a new list of the same
        // item objects, so the flags are also set on the items in profileViewModel.
        val paymentItems = getEligibleItems()?.apply {
            forEach { response ->
                response.isSelected = if (currentlySelectedResponse == null) {
                    response.isDefault
                } else {
                    response.id() == currentlySelectedResponse.id()
                }
            }
        }

        mainActivity?.let {
            it.showPaymentMethodChooser(
                getString(R.string.chooseCardTitle),
                paymentItems,
                onResponseSelected
            ) { selectedCardId ->
                SeeBalanceFragment.launchWithCallback(mainActivity, selectedCardId) {
                    val selected = profileViewModel.balanceItems.value
                        ?.firstOrNull {
                            it.id() == selectedCardId
                        }

                    onResponseSelected.invoke(selected)
                }
            }
        }
    }

    /**
     * Eligible cards are card-type items with no existing auto-fill and balance allowed. This is
     * null when the balance list has no value yet.
     */
    private fun getEligibleItems() = profileViewModel.balanceItems.value?.filter { response ->
        response.itemType() == PayItemType.Card && response.autofillId() == null && response.balanceAllowed() == true
    }

    /**
     * A new list is built on each call, so updateQuickOptions can set selected flags without
     * changing the list the adapter already holds.
     */
    private fun getQuickOptions() = listOf(
        Option(value = 10_000),
        Option(value = 20_000),
        Option(value = 50_000),
        Option(value = 100_000)
    )

    private fun onAmountFocusChanged(
        hasFocus: Boolean,
        amountEditText: EditText
    ) {
        // Raw digits while editing, formatted amount otherwise
        val rawValue = parseNumber(amountEditText.text.toString())?.toDouble()
        // On focus the field is limited to 7 characters and shows the integer value, e.g. 12500.0
        // becomes "12500". Zero or an unparsable value leaves it empty so the user types from
        // scratch.
        if (hasFocus) {
            amountEditText.setMaxLength(7)
            val formattedValue = if (rawValue == 0.0) null else rawValue?.toInt()
            amountEditText.setText(formattedValue?.toString())
            return
        }

        // On blur the limit rises to 12 so the longer formatted text with currency fits.
        amountEditText.setMaxLength(12)
        amountEditText.setText(rawValue.formatWithCurrency(null))
    }

    private fun updateQuickOptions() = with(binding) {
        // The typed minimum, or 0 when it can't be parsed, selects the option with the same value:
        // typing 20000 marks the 20_000 option and no other.
        val currentAmount = parseNumber(minEditText.text?.toString())?.toDouble()?.toInt() ?: 0

        val options = getQuickOptions()
        options.forEach { option ->
            option.selected = option.value == currentAmount
        }
        quickOptionsAdapter?.submitList(options)
        updateNextButtonState()
    }

    private fun validateAmount(
        layout: TextInputLayout,
        amount: Double,
        min: Double,
        max: Double? = null
    ) {
        // Cases are checked in order, e.g. with min 1000 and max 500000: 0 shows the min hint as
        // helper text, 500 sets the min error, 2000 clears the error and shows the max hint, and
        // 600000 sets the max error. Without a max, any amount at or above min clears both texts.
        when {
            amount == 0.0 -> {
                layout.error = ""
                layout.helperText = getString(R.string.minAmountError, min.formatWithCurrency())
                return
            }

            amount < min -> {
                layout.helperText = ""
                layout.error = getString(R.string.minAmountError, min.formatWithCurrency())
                return
            }

            max == null -> {
                layout.error = ""
                layout.helperText = ""
                return
            }

            amount in min..max -> {
                layout.error = ""
                layout.helperText =
                    getString(R.string.maxAmountError, max.formatWithCurrency())
                return
            }

            else -> {
                layout.helperText = ""
                layout.error = getString(R.string.maxAmountError, max.formatWithCurrency())
            }
        }
    }

    private fun updateNextButtonState() = with(binding) {
        val card = viewModel.autoFillResponse?.cardNumber ?: transferToCardEditText.text.toString().filter { it.isDigit() }
        val value = parseNumber(amountField.text.toString())?.toDouble()
        val minValue = parseNumber(minEditText.text.toString())?.toDouble()

        // All four checks must pass: the minimum (unless auto mode is on), the amount, the card
        // number, and the amount range against the minimum.
        binding.nextButton.isEnabled =
            (autoCheckBox.isChecked || viewModel.isMinAmountValid(minValue)) &&
                    viewModel.isAmountValid(value) &&
                    viewModel.isCardNumberValid(card) &&
                    viewModel.isAmountInRange(value, minValue)
    }

    private fun submitAutoFill() {
        val vm = viewModel

        val amount = parseNumber(binding.amountField.text.toString())?.toDouble()
        // An empty minimum field, as left when auto mode is on, is sent as null rather than
        // parsed.
        val minAmount = binding.minEditText.text?.takeIf { it.isNotEmpty() }?.let { amount ->
            parseNumber(amount.toString())?.toDouble()
        }
        val cardNumber = binding.transferToCardEditText.text.toString().filter { it.isDigit() }

        val autoFillId = vm.autoFillResponse?.id

        // With an existing id only the amounts are updated and the card is not sent. Otherwise a
        // new auto-fill is added with the view model's account id and the typed card digits.
        if (autoFillId != null) {
            vm.updateAutoFill(
               PaymentAutoFillUpdateBody(
                   minAmount = minAmount,
                   id = autoFillId,
                   amount = amount,
               )
            )
        } else {
            vm.addAutoFill(
               PaymentAutoFillAddBody(
                   cardId = vm.accountId,
                   minAmount = minAmount,
                   amount = amount,
                   cardNumber = cardNumber,
               )
            )
        }
    }
}
