/*
 * Drives a screen that moves money between the user's own payment items. The typed amount, a
 * chosen item and, for cards, a masked card number are written into a RefillViewModel, and the
 * summary rows and next button are refreshed from its values. Results come back through the view
 * model's streams. Fee events set the commission, and errors mark the amount field or open
 * dialogs. A refill response asks to confirm a duplicate, opens a web page or shows a success
 * dialog, and on success a fragment result is set that listenForRefillSuccess turns into a caller
 * callback.
 */
package com.ixmetix.fast_and_shift.presentation.screen.transfers.between_accounts

import app.core.showPaymentSuccessDialog
import app.constants.formatAmount
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.cardinput.PanMaskWatcher
import app.constants.parseNumber
import app.constants.Currency
import app.lifecycle.flows.getCardIconRes
import androidx.core.content.ContextCompat
import com.ixmetix.fast_and_shift.DrawableIds
import app.core.showConfirmCancelDialog
import app.core.showErrorDialog
import app.core.showPaymentMethodChooser as showPaymentItemsPopup
import app.lifecycle.flows.collectWhenStarted
import app.lifecycle.flows.onTextChangedDebounced as debouncedTextChanges
import app.lifecycle.flows.hideKeyboard
import app.lifecycle.flows.getFragmentString as localizedString
import app.lifecycle.flows.onTextChangedDebounced
import app.lifecycle.flows.orZero
import app.lifecycle.flows.toDoubleOrZero
import app.lifecycle.flows.setAmountText
import app.lifecycle.flows.setOnSafeClickListener as setSafeClickListener
import app.lifecycle.flows.showHelperText
import app.navigation.bottom.navigateToDestination
import app.payment2.ActionType
import coil.Coil
import coil.request.ImageRequest
import com.ixmetix.fast_and_shift.AnalyticsEvents
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.model.PayItemType
import com.ixmetix.fast_and_shift.data.model.response.FeeResponse
import com.ixmetix.fast_and_shift.data.model.response.PaymentItem
import com.ixmetix.fast_and_shift.data.model.response.Provider
import com.ixmetix.fast_and_shift.data.model.response.RefillAccountResponse
import com.ixmetix.fast_and_shift.databinding.FragmentTransferBetweenAccountsBinding
import com.ixmetix.fast_and_shift.databinding.PaymentSummaryBinding
import com.ixmetix.fast_and_shift.databinding.SelectedPaymentMethodBinding
import com.ixmetix.fast_and_shift.presentation.screen.banking.see_balance.SeeBalanceFragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.flow.launchIn
import org.koin.androidx.viewmodel.ext.android.viewModel
import payment.refill.RefillViewModel
import payment.summary.AbstractAmountInputFragment

/**
 * Supplies the view model, amount views and summary bindings that the base amount-input fragment
 * works with; the getters read binding, so they are valid only while the view exists.
 */
class TransferBetweenAccountsFragment :
    AbstractAmountInputFragment<RefillViewModel, FragmentTransferBetweenAccountsBinding>() {

    override val viewModel: RefillViewModel by viewModel()

    override fun getScreenName(): String = "transfer_between_my_accounts"

    override val amountInput: TextInputEditText
        get() = binding.amountEditText
    override val amountLayout: TextInputLayout
        get() = binding.cardLayout
    override val payButton: AppCompatButton
        get() = binding.nextButton

    override val summaryBinding: PaymentSummaryBinding get() = binding.summary
    override val selectedMethodBinding: SelectedPaymentMethodBinding get() = binding.selectedCardLayout

    /**
     * The provider must reach the view model before its logo, name and currency are drawn, and the
     * observers are registered before initViews runs its first validateAmount.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readProviderArgument()
        bindProviderAndSummary()
        observeViewModel()
        initViews()
    }

    /**
     * Picks made through the base class go through this fragment's override, so they also refresh
     * the button and re-validate the amount.
     */
    override fun onPaymentItemSelected(paymentItem: PaymentItem?) {
        showSelectedPaymentMethod(paymentItem)
    }

    private fun readProviderArgument() {
        // From API 33 the typed BundleCompat lookup is used; older releases cast the deprecated
        // untyped result, so anything that is not a Provider becomes null. A missing argument also
        // yields null, which is still passed to setProvider.
        val provider = arguments?.takeIf { Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU }
            ?.let { BundleCompat.getParcelable(it, "provider", Provider::class.java) }
            ?: arguments?.takeIf { Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU }
                ?.let { @Suppress("DEPRECATION") it.getParcelable<Parcelable>("provider") as? Provider }
        viewModel.setProvider(provider)
    }

    private fun initViews() = with(binding) {
        val input = amountInput
        // Focus changes first run the base class's updateAmountFocus, then reset the helper text
        // under the amount layout.
        input.setOnFocusChangeListener { _, hasFocus ->
            updateAmountFocus(hasFocus)
            cardLayout.showHelperText(getString(R.string.amount_helper))
        }
        // This debounced listener only restores the helper text; the amount itself is handled by
        // the second debounced listener set in setupClickListeners.
        input.onTextChangedDebounced {
            cardLayout.showHelperText(getString(R.string.amount_helper))
        }
        setupClickListeners()
        updateSelectedPaymentMethod()
    }

    private fun setupClickListeners() = with(binding) {
        appBar.setOnBackClickListener { finishHost() }

        // Tapping the background drops focus from the amount field, which fires the focus listener
        // set in initViews.
        root.setSafeClickListener { amountEditText.clearFocus() }
        // This picker works on getSelectedItem2 and, with selectDefault false, marks no item when
        // none is chosen yet; the pick is stored by selectItem and the account section is redrawn.
        accountToTransfer.setSafeClickListener {
            showPaymentItemPicker(
                selectedItem = viewModel.getSelectedItem2(),
                selectDefault = false,
                title = getString(R.string.choose_source)
            ) {
                viewModel.selectItem(it)
                updateSelectedPaymentMethod()
            }
        }
        // This picker works on selectedItem instead, and the pick goes only through
        // showSelectedPaymentMethod.
        selectedCardLayout.attachedCardLayout.setSafeClickListener {
            showPaymentItemPicker(
                selectedItem = viewModel.selectedItem,
                title = getString(R.string.select_method_title)
            ) {
                showSelectedPaymentMethod(it)
            }
        }
        // The tap submits only while a main activity is available; otherwise it does nothing.
        nextButton.setSafeClickListener {
            mainActivity?.let {
                it.hideKeyboard()
                submitRefill()
            }
        }
        amountEditText.debouncedTextChanges { onAmountChanged() }
        bindTransferToCardInput()
    }

    private fun observeViewModel() = with(viewModel) {
        // FastEx items are dropped before a default item is chosen, matching the picker's filter.
        profileViewModel.balanceItems.collectWhenStarted(viewLifecycleOwner) {
            it?.filter { item -> item.itemType() != PayItemType.FastEx }
                ?.let { items -> selectDefaultPaymentItem(items) }
        }
        errorLiveData.observe(viewLifecycleOwner) {
            // Only errors with a body are parsed and shown, but the field is re-enabled and the
            // failure logged in every case.
            it.body?.let { body ->
                val errors = parseErrors(body)
                showErrors(errors)
                errors.entries.firstOrNull()?.let { entry ->
                    entry.value
                }
            }
            // Let the user edit the amount again after a failed request.
            binding.amountEditText.isEnabled = true
            context?.let { AnalyticsEvents.logRefillBetweenAccountsFail(it) }
        }
        item.collectWhenStarted(viewLifecycleOwner) {
            handleRefillResponse(it)
        }

        isLoading.observe(viewLifecycleOwner) { state ->
            val loadingView = binding.loading.loadingView
            handleLoadingState(state!!, loadingView)
        }
        event.collectWhenStarted(viewLifecycleOwner) { fee ->
            applyFee(fee)
        }
    }

    /**
     * Runs the base display first, then re-checks the button and the amount limits against the
     * newly chosen method.
     */
    override fun showSelectedPaymentMethod(item: PaymentItem?) {
        super.showSelectedPaymentMethod(item)
        updateNextButtonState()
        validateAmount()
    }

    private fun bindProviderAndSummary() {
        with(binding) {
            val logo = viewModel.getProvider()?.logo
            // Coil's shared loader fetches the logo into the image view asynchronously; a null
            // provider gives null data.
            Coil.imageLoader(image.context)
                .enqueue(ImageRequest.Builder(image.context).data(logo).target(image).build())
            feeText.text = viewModel.getProvider()?.name
            // Summary rows start at zero until an amount or fee arrives.
            summary.amount.setAmountText(0.0, viewModel.getCurrency())
            summary.commission.setAmountText(0.0, viewModel.getCurrency())
            summary.total.setAmountText(0.0, viewModel.getCurrency())
            initPaymentSection()
        }
    }

    // Masks the entered card number and stores it in the view model.
    private fun bindTransferToCardInput() = with(binding) {
        // The watcher starts from the card number already held by the view model. Each masked
        // change is saved back, and the next button is re-evaluated.
        transferToCardEditText.addTextChangedListener(
            PanMaskWatcher(transferToCardEditText,
                initialText = viewModel.getCardNumber(),
                getPan = { viewModel.getAccountPan() },
                onTextChanged = { newPan ->
                    viewModel.setCardNumber(newPan)
                    updateNextButtonState()
                }
            )
        )
    }

    // Shows the commission returned by the fee calculation.
    private fun applyFee(fee: FeeResponse?) {
        // Only the commission is replaced, and the current amount is kept. A non-numeric
        // calculated value becomes 0.0, so an amount of 1000 with calculated "15" shows commission
        // 15 and the total from getTotal.
        fee ?: return
        val commission = fee.calculated.toDoubleOrZero()
        viewModel.setAmounts(viewModel.getAmount(), commission)
        refreshSummary()
        updateNextButtonState()
    }

    private fun openRefillWebView(url: String) {
        val args = bundleOf(
            "web_view_url_bundle_key" to url,
            "web_view_title_key" to localizedString(R.string.pay),
            "key_action" to ActionType.REFILL_ACCOUNT.key
        )
        // Only a true "isSucceed" flag from the web view sets this screen's success result and
        // closes the host; false or a missing flag leaves the user here.
        navigateTo(R.id.webViewFragment, args, arrayOf("refill account")) { _, rb ->
            if (rb.getBoolean("isSucceed")) {
                setFragmentResult(
                    REFILL_SUCCESS_RESULT_KEY,
                    bundleOf(REFILL_SUCCESS_PARAM to true)
                )
                finishHost()
            }
        }
    }

    /**
     * All three rows are read fresh from the view model, so callers store amounts with setAmounts
     * first.
     */
    private fun refreshSummary(): PaymentSummaryBinding = binding.summary.apply {
        val currency = viewModel.getCurrency()
        val amountValue = viewModel.getAmount()
        val commissionValue = viewModel.getCommission()

        amount.setAmountText(amountValue, currency)
        commission.setAmountText(commissionValue, currency)
        total.setAmountText(viewModel.getTotal(), currency)
    }

    private fun updateNextButtonState() {
        updatePayButtonState { viewModel.isFormValid() }
    }

    private fun onAmountChanged() = with(binding) {
        // The parsed number is cut to a whole value here: "150.75" becomes 150 and is shown as
        // 150.0; empty or unparsable text gives 0.
        val amount = parseNumber(amountEditText.text?.toString())?.toInt() ?: 0
        // updateAmounts keeps the view model's current commission.
        updateAmounts(amount.toDouble())
        validateAmount()
    }

    private fun validateAmount() = with(binding) {
        val maxAmount = viewModel.getMaximumAmount()
        val minAmount = viewModel.getMinimumAmount()
        val amountText = amountEditText.text.toString()
        // The raw parsed value is kept here, so "150.75" is stored as 150.75. setAmounts also
        // resets the commission to 0.0 until the next fee event.
        val amountValue = parseNumber(amountText)?.toDouble()
        viewModel.setAmounts(amountValue, 0.0)

        // Branches are checked in order, so an empty or zero amount only gets helper text and
        // never the minimum error. With a minimum of 100 and a maximum of 500, 50 shows the
        // minimum message as an error, 600 the maximum error, and 300 clears it.
        when {
            amountValue.orZero() == 0.0 -> {
                cardLayout.helperText = getString(
                    R.string.refill_amount_between_helper,
                    formatAmount(minAmount)
                )
            }

            amountValue.orZero() > maxAmount -> {
                cardLayout.error = getString(
                    R.string.refill_amount_above_max_error,
                    formatAmount(maxAmount)
                )
            }

            amountValue.orZero() < minAmount -> {
                cardLayout.error = getString(
                    R.string.refill_amount_between_helper,
                    formatAmount(minAmount)
                )
            }

            else -> {
                cardLayout.error = ""
            }
        }
        // submitTransfer runs after every validation, whichever branch was taken.
        viewModel.submitTransfer()
    }

    private fun updateSelectedPaymentMethod() = with(binding) {
        // The icon and account number come from getSelectedItem2 and are set only when an item is
        // selected.
        val selectedItem = viewModel.getSelectedItem2()
        if (selectedItem != null) {
            transferToCardImage.setImageDrawable(getPaymentItemIcon(selectedItem))
            transferToCardNumber.text = viewModel.getAccountPan()
        }
        // The label reads as the card-transfer text only for a Card item; other types or no item
        // show the choose-source text.
        balanceText.text = getPaymentItemTypeText(selectedItem)
        transferToCardImage.isVisible = selectedItem != null

        // For a card, the number is typed into the masked input instead of being shown as text, so
        // only one of the two views is visible.
        val isCard = viewModel.isCardSelected()
        transferToCardNumber.isVisible = !isCard

        transferToCardInputLayout.isVisible = isCard
        transferToCardHint.isVisible = selectedItem == null
        transferToCardEditText.setText(viewModel.getCardNumber())

        updateNextButtonState()
        validateAmount()
    }

    /**
     * Card icons depend on the account type, and unlisted types fall back to the balance icon; the
     * id becomes a drawable only when it is not null.
     */
    private fun getPaymentItemIcon(item: PaymentItem) = when (item.itemType()) {
        PayItemType.Card -> getCardIconRes(item.accountType())
        PayItemType.BankAccount -> DrawableIds.bankAccountIcon
        PayItemType.WalletX -> DrawableIds.walletXIcon
        PayItemType.FastEx -> DrawableIds.fastExIcon
        else -> DrawableIds.balanceIcon
    }?.let { ContextCompat.getDrawable(requireContext(), it) }

    private fun getPaymentItemTypeText(paymentItem: PaymentItem?): String {
        if (paymentItem?.itemType() == PayItemType.Card) {
            return getString(R.string.transfer_to_card)
        }
        return getString(R.string.choose_source)
    }

    /**
     * When selectedItem is null and selectDefault is true, the item flagged isDefault is marked
     * instead.
     */
    private fun showPaymentItemPicker(
        selectedItem: PaymentItem?,
        selectDefault: Boolean = true,
        title: String,
        onSelected: (PaymentItem) -> Unit
    ) = with(binding) {
        mainActivity?.hideKeyboard()
        // FastEx items are not offered here.
        val items = profileViewModel.balanceItems.value.orEmpty()
            ?.filter { it.itemType() != PayItemType.FastEx }
        // isSelected is written on the same objects held by balanceItems, since filter copies only
        // the list. With selectedItem null and selectDefault false, every item ends up unmarked.
        items?.forEach { item ->
            item.isSelected = if (selectedItem == null && selectDefault) {
                item.isDefault
            } else {
                selectedItem != null && item.id() == selectedItem.id()
            }
        }
        // A null pick is ignored. The last lambda gets an item id and opens the balance screen;
        // when that calls back, the id is looked up in the unfiltered list and shown as the
        // selected method, or null if absent.
        mainActivity?.showPaymentItemsPopup(title, items, { item -> item?.let(onSelected) }) { selectedCardId ->
            SeeBalanceFragment.launchWithCallback(mainActivity, selectedCardId) {
                val item = profileViewModel.balanceItems.value
                    ?.firstOrNull { it.id() == selectedCardId }
                showSelectedPaymentMethod(item)
            }
        }
    }

    /**
     * An "amount" error goes on the amount field; every other entry opens its own error dialog, so
     * two other keys produce two dialogs.
     */
    private fun showErrors(errors: Map<String, String>) {
        errors.forEach {
            if (it.key == "amount") {
                binding.cardLayout.error = it.value
            } else {
                mainActivity?.showErrorDialog(message = it.value)
            }
        }
    }

    /**
     * Conditions are checked in order: a duplicate flag wins over a redirect URL, and a redirect
     * wins over a message. A response matching none of them only hides the keyboard.
     */
    private fun handleRefillResponse(data: RefillAccountResponse?) {
        data ?: return
        mainActivity?.hideKeyboard()
        when {
            data.isDuplicatePayment == true -> {
                context?.let { AnalyticsEvents.logRefillBetweenAccountsFail(it, "duplicate_payment") }
                mainActivity?.let {
                    // Confirming resubmits with confirmedToResubmit true; cancelling closes the
                    // host.
                    it.showConfirmCancelDialog(
                        onConfirm = { submitRefill(true) },
                        onCancel = { finishHost() }
                    )
                }
            }

            data.redirectUrl != null -> {
                context?.let { AnalyticsEvents.logRefillBetweenAccountsSuccess(it) }
                openRefillWebView(data.redirectUrl!!)
            }

            data.message != null -> {
                context?.let { AnalyticsEvents.logRefillBetweenAccountsSuccess(it) }
                mainActivity?.let { activity ->
                    mainActivity?.getString(R.string.confirm_your_transfer)?.let { message ->
                        activity.showPaymentSuccessDialog(
                            titleText = message,
                            transactionId = viewModel.getSelectedItem2()?.accountPan(),
                            amount = viewModel.getAmount(),
                            commission = viewModel.getCommission(),
                            currency = viewModel.getCurrency() ?: Currency.Amd,
                            onClosed = {
                                setFragmentResult(
                                    REFILL_SUCCESS_RESULT_KEY,
                                    bundleOf(REFILL_SUCCESS_PARAM to true)
                                )
                                finishHost()
                            }
                        )
                    }
                }
            }
        }
    }

    private fun submitRefill(confirmedToResubmit: Boolean = false) {
        // The field is disabled before parsing, and only the error observer re-enables it;
        // unparsable text returns before refill is called.
        binding.amountEditText.isEnabled = false
        val amount = parseNumber(binding.amountEditText.text?.toString()) ?: return
        // The full parsed amount is sent, not the whole-number value shown by onAmountChanged.
        viewModel.refill(amount.toDouble(), confirmedToResubmit)
        // selectedItem's method is logged as the source and getSelectedItem2's as the target; a
        // missing item logs an empty string.
        val sourceMethod = viewModel.selectedItem?.itemType()?.paymentMethod ?: ""
        val targetMethod = viewModel.getSelectedItem2()?.itemType()?.paymentMethod ?: ""
        context?.let { AnalyticsEvents.logRefillBetweenAccountsStart(it, sourceMethod, targetMethod) }
    }

    /**
     * An omitted argument keeps the view model's current value, so updateAmounts(150.0) changes
     * only the amount.
     */
    private fun updateAmounts(
        amount: Double? = viewModel.getAmount(),
        commission: Double? = viewModel.getCommission()
    ) {
        viewModel.setAmounts(amount, commission)
        refreshSummary()
    }

    companion object {
        /**
         * These keys link the result set by this screen to the listener registered in
         * listenForRefillSuccess.
         */
        private const val REFILL_SUCCESS_RESULT_KEY = "REFILL_SUCCESS_RESULT_KEY"
        private const val REFILL_SUCCESS_PARAM = "REFILL_SUCCESS_PARAM"

        // Opens this screen and reports whether the refill succeeded.
        fun listenForRefillSuccess(
            activity: FragmentActivity?,
            provider: Provider?,
            callback: (Boolean) -> Unit
        ) {
            val resultKeys = arrayOf(REFILL_SUCCESS_RESULT_KEY)
            // "provider" is the key readProviderArgument looks up.
            val args = bundleOf("provider" to provider)
            // The callback receives the stored flag, or true when the result bundle lacks it.
            activity?.navigateToDestination(
                destinationId = R.id.transferBetweenAccountsFragment,
                args = args,
                resultKeys = resultKeys
            ) { _, bundle ->
                callback(bundle.getBoolean(REFILL_SUCCESS_PARAM, true))
            }
        }
    }
}
