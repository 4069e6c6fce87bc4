/*
 * Lets the user enter an amount to request from a wallet passed in the arguments as a
 * FindWalletResponse under "guid", and submits that request. The WalletViewModel is created
 * through Koin with the "replenish_to" argument, and it keeps the running total plus the minimum
 * and maximum limits that validation reads. Each edit updates that total and toggles the next
 * button. Focus changes reformat the field between plain digits and currency text. Submission goes
 * through submitTransfer. The view model's events stream leads to a success dialog that pops back
 * to the replenish screen, and its mutableEvents stream puts the error on the amount field.
 */
package com.ixmetix.fast_and_shift.presentation.screen.request_wallet

import app.constants.formatWithCurrency
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.FrameLayout
import androidx.core.os.BundleCompat
import app.base.BaseVmFragment
import app.base.LoadState
import app.lifecycle.flows.parseAmount
import app.core.showInfoDialog
import app.lifecycle.flows.getAmountLengths as amountInputLengths
import app.lifecycle.flows.collectWhenStarted
import app.lifecycle.flows.hideKeyboard
import app.lifecycle.flows.onTextChanged as observeText
import app.lifecycle.flows.setOnSafeClickListener as onSingleClick
import app.lifecycle.flows.orZero
import app.lifecycle.flows.setErrorText as resetError
import app.lifecycle.flows.setMaxLength
import app.lifecycle.flows.toDoubleOrZero as valueOrZero
import app.wallet.WalletViewModel
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.exceptions.ReplenishError
import com.ixmetix.fast_and_shift.data.model.response.FindWalletResponse
import com.ixmetix.fast_and_shift.data.model.response.RequestFSWalletResponse
import com.ixmetix.fast_and_shift.databinding.FragmentRequestWalletDetailBinding
import app.navigation.bottom.popBackStackTo
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.io.Serializable

class RequestWalletDetailFragment : BaseVmFragment<WalletViewModel, FragmentRequestWalletDetailBinding>() {

    companion object {

    }
    override fun getScreenName(): String = "replenish_by_wallet_request_amount"

    /**
     * The view model's parameters come from the arguments, so they must already be set when the
     * fragment is created.
     */
    override val viewModel: WalletViewModel by viewModel { getReplenishToParams() }


    override fun shouldApplyStatusBarPadding(): Boolean = true

    /**
     * Clearing focus fires the amount field's focus listener with hasFocus false, which switches
     * the text back to its currency-formatted form.
     */
    override fun onKeyboardHidden() {
        super.onKeyboardHidden()
        binding.amountEditText.clearFocus()
        binding.amountLayout.clearFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        observeViewModel()
        bindWalletInfo()
        setupAmountField()
    }

    private fun setupListeners() {
        binding.appBar.apply {
            setOnBackClickListener(::onBackClicked)
            setOnFirstActionBtnClickListener(::onFirstActionClicked)
        }
        binding.nextButton.onSingleClick(::onSubmitClicked)
        // This is one of two text listeners on the amount field; setupAmountField adds the second,
        // and both run on every edit.
        binding.amountEditText.observeText(onTextChanged = ::onAmountChanged)
    }

    private fun onAmountChanged(amount: String) {
        validateAmount(amount)
    }

    private fun onBackClicked(view: View) {
        finishHost()
    }

    private fun onFirstActionClicked(view: View) {

        showConfirmDialog()
    }

    private fun onSubmitClicked(view: View) {
        submitRequest()
    }

    /**
     * The argument order is swapped here to match handleLoadingState.
     */
    private fun onLoadingState(statusFlipper: FrameLayout, state: LoadState) {
        handleLoadingState(state, statusFlipper)
    }

    /**
     * The event payload is ignored, so any emission on events is treated as a successful request.
     */
    private fun onRequestSuccess(event: Any?) {
        showExitDialog()
    }

    private fun onRequestError(event: ReplenishError) {
        showReplenishError(event)
    }


    private fun submitRequest() {
        // The wallet is read again from the arguments on each submit. A missing or wrongly typed
        // parcel yields a null guid, and then nothing is sent.
        val wallet = ((arguments?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                BundleCompat.getParcelable(this, "guid", FindWalletResponse::class.java)
            else
                getParcelable<Parcelable>("guid")
        } as? FindWalletResponse))?.guid

        // The amount comes from the view model's total rather than the field text, and it is
        // truncated: 1500.9 is sent as 1500.
        val amount = viewModel.getTotal().orZero().toInt()
        val memo =
            binding.memoEdit.text.toString()
        if (wallet != null) {
            viewModel.submitTransfer(wallet, amount, memo)
        }
    }

    private fun setupAmountField() {
        val binding = binding
        binding.amountEditText.apply {
            // Two maximum lengths are derived from the maximum amount, one for raw digits while
            // focused and one for the formatted text shown when focus is lost.
            val (onFocusMax, offFocusMax) = amountInputLengths(viewModel.getMaximumAmount())
            setOnFocusChangeListener { v, hasFocus ->
                onFocusChanged(
                    offFocusMax = offFocusMax,
                    onFocusMax = onFocusMax,
                    binding = binding,
                    view = v,
                    hasFocus = hasFocus
                )
            }
            observeText(onTextChanged = { onAmountTextChanged(binding, it) })
        }
        binding.amountLayout.setHelperText(
            getString(
                R.string.amount_minimum_note_req,
                viewModel.getMinimumAmount().formatWithCurrency()
            )
        )
    }


    private fun onFocusChanged(
        offFocusMax: Int,
        onFocusMax: Int,
        binding: FragmentRequestWalletDetailBinding,
        view: View,
        hasFocus: Boolean
    ) {
        updateAmountText(hasFocus, onFocusMax, offFocusMax)
        binding.amountLayout.resetError(getString(R.string.amount_over_remaining))

    }

    private fun onAmountTextChanged(binding: FragmentRequestWalletDetailBinding, text: String) {
        binding.amountLayout.resetError(getString(R.string.amount_over_remaining))
    }


    private fun updateAmountText(
        hasFocus: Boolean,
        onFocusMax: Int,
        offFocusMax: Int
    ) {
        // A zero total is mapped to null, so the field is emptied instead of showing 0.
        val amt = viewModel.getTotal().run { if (this == 0.0) null else this }
        if (hasFocus) {
            binding.amountEditText.setMaxLength(onFocusMax)
            // While focused, the field shows the integer part only, so a total of 1500.7 is shown
            // as "1500". Setting the text also fires both text listeners.
            binding.amountEditText.setText(amt?.toInt()?.toString())
        } else {
            binding.amountEditText.setMaxLength(offFocusMax)
            binding.amountEditText.setText(amt?.let { it.formatWithCurrency(null) })
        }
    }

    private fun validateAmount(text: String) {
        // Text that cannot be parsed counts as 0. The value goes to the view model before any
        // checks, so the stored total follows every edit, including out-of-range ones.
        val number = parseAmount(text).valueOrZero()
        val minimumAmount = viewModel.getMinimumAmount()
        val maximumAmount = viewModel.getMaximumAmount()
        viewModel.updateAmount(number, 0.0)
        when {
            // Zero is checked first, so an empty field shows the minimum note as helper text
            // rather than as an error.
            number == 0.0 -> {
                binding.amountLayout.setError("")
                binding.amountLayout.setHelperText(
                    getString(
                        R.string.amount_minimum_note_req,
                        minimumAmount.formatWithCurrency()
                    )
                )
            }

            number in minimumAmount..maximumAmount -> {
                binding.amountLayout.setError("")
                binding.amountLayout.setHelperText(
                    getString(
                        R.string.amount_max_note_req,
                        maximumAmount.formatWithCurrency()
                    )
                )
            }

            // For example, with a minimum of 100 and a maximum of 50000, typing 50 shows the
            // minimum note as an error and disables the button.
            number < minimumAmount -> binding.amountLayout.setError(
                getString(
                    R.string.amount_minimum_note_req,
                    minimumAmount.formatWithCurrency()
                )
            )

            else -> binding.amountLayout.setError(
                getString(
                    R.string.amount_max_note_req,
                    maximumAmount.formatWithCurrency()
                )
            )
        }

        // The button depends only on the range test, not on which branch above ran.
        binding.nextButton.isEnabled = number in minimumAmount..maximumAmount

    }

    private fun showConfirmDialog() {
        navigateTo(
            R.id.str_hint_replenish_by_wallet
        )
    }

    private fun bindWalletInfo() {
        val wallet = (arguments?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                BundleCompat.getParcelable(this, "guid", FindWalletResponse::class.java)
            else
                getParcelable<Parcelable>("guid")
        } as? FindWalletResponse)

        binding.valueText.text = wallet?.name
        wallet?.guid
    }


    private fun showExitDialog() {
        mainActivity?.let { activity ->
            activity.showInfoDialog(
                description = mainActivity?.getString(R.string.request_sent_message).toString(),

                call = {
                    activity.hideKeyboard()
                    activity.popBackStackTo(
                        R.id.replenishFragment
                    )
                }
            )
        }
    }
    private fun showReplenishError(error: ReplenishError) {
        binding.amountLayout.setError(error.amount)
    }

    /**
     * The value passed may be null when the argument is absent. On API 33 and above the typed
     * getSerializable overload is used.
     */
    private fun getReplenishToParams() =
        parametersOf(arguments?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                getSerializable("replenish_to", Serializable::class.java)
            else getSerializable("replenish_to")
        } )

    private fun observeViewModel() {
        val flipper = binding.loading.loadingView
        // The same connection status feeds both the shared profile view model and this screen's
        // loading view.
        profileViewModel.observeLoading(viewModel.connectionStatus)
        viewModel.connectionStatus.observe(viewLifecycleOwner) {
            onLoadingState(
                flipper,
                it
            )
        }
        // Both streams are collected with the view lifecycle owner, so they stop with the view and
        // restart when a new view is created.
        viewModel.events.collectWhenStarted(viewLifecycleOwner) {
            onRequestSuccess(
                it
            )
        }
        viewModel.mutableEvents.collectWhenStarted(viewLifecycleOwner) {
            onRequestError(
                it
            )
        }
    }


}
