/*
 * Lets the user enter an amount and a comment to request a QR code. Each text change parses the
 * amount, stores it in the view model, enables submit only inside the minimum..maximum range and
 * updates the helper or error text. Focus changes swap the field between a plain integer and a
 * formatted amount, with length caps taken from the maximum amount. Submitting sends a
 * RequestQrBody to the view model. Its sharedEvents deliver QrData that opens the result screen,
 * and its mutableEvents deliver amount errors shown under the field.
 */
package com.ixmetix.fast_and_shift.presentation.screen.request_qr

import app.constants.formatWithCurrency
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.base.BaseVmFragment
import com.ixmetix.fast_and_shift.ResourceIds
import com.ixmetix.fast_and_shift.StringIds
import com.ixmetix.fast_and_shift.data.exceptions.RequestQrAmountError
import com.ixmetix.fast_and_shift.data.model.request.RequestQrBody
import com.ixmetix.fast_and_shift.data.model.response.QrData
import com.ixmetix.fast_and_shift.databinding.FragmentRequestQrBinding
import app.navigation.bottom.navigateToDestination
import app.lifecycle.flows.collectWhenStarted
import app.lifecycle.flows.hideKeyboard
import app.lifecycle.flows.onTextChanged
import app.lifecycle.flows.setErrorText
import app.lifecycle.flows.setMaxLength
import app.lifecycle.flows.setOnSafeClickListener as setOnSafeClick
import app.lifecycle.flows.toDoubleOrZero
import app.lifecycle.flows.getAmountLengths as toIntPair
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.core.AppState
import app.constants.parseNumber
import app.qr.QrRequestViewModel

class RequestQrFragment : BaseVmFragment<QrRequestViewModel, FragmentRequestQrBinding>() {

    companion object {
        fun show(fm: FragmentActivity?) {
            // A null activity makes show do nothing rather than fail.
            fm ?: return
            fm.navigateToDestination(ResourceIds.requestQrFragment)
        }
    }

    override fun getScreenName(): String = "replenish_by_qr_request"
    override val viewModel: QrRequestViewModel by viewModel { parametersOf(null) }

    override fun onKeyboardHidden() {
        super.onKeyboardHidden()
        binding.cardEditText.clearFocus()
        binding.cardLayout.clearFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        setupListeners()
        setupCardInput()
    }

    private fun setupCardInput() = with(binding) {
        // The first element of the pair caps the length while editing and the second caps it when
        // not focused, as the updateCardText call below shows.
        val (minLength, maxLength) = toIntPair(viewModel.getMaximumAmount())
        cardEditText.setOnFocusChangeListener { _, hasFocus ->
            updateCardText(hasFocus, minLength, maxLength)
            cardLayout.setErrorText(getString(StringIds.cardErrorText))
        }
        cardEditText.onTextChanged {
            cardLayout.setErrorText(getString(StringIds.cardErrorText))
        }
        cardLayout.helperText = getString(
            StringIds.minAmountMessage,
            viewModel.getMinimumAmount().formatWithCurrency()
        )
        titleText.text = getString(StringIds.requestQrTitle)
    }

    /**
     * Shows the plain integer amount while editing and the formatted amount otherwise.
     */
    private fun updateCardText(hasFocus: Boolean, onFocusMax: Int, offFocusMax: Int) = with(binding) {
        // A zero amount counts as no amount, so the field is set to null text instead of showing
        // 0.
        val savedAmount = viewModel.amount.takeIf { it != 0.0 }
        if (hasFocus) {
            cardEditText.setMaxLength(onFocusMax)
            // toInt drops the fraction, so a stored 1500.75 shows as 1500 while editing.
            cardEditText.setText(savedAmount?.toInt()?.toString())
        } else {
            cardEditText.setMaxLength(offFocusMax)
            cardEditText.setText(savedAmount?.formatWithCurrency(null))
        }
    }

    private fun setupListeners() = with(binding) {
        cardSubmitButton.setOnSafeClick { submitRequest() }
        cardEditText.onTextChanged { onAmountChanged(it) }
        appBar.setOnBackClickListener { finishHost() }
    }

    private fun onAmountChanged(amountStr: String) = with(binding) {
        val amount = parseNumber(amountStr).toDoubleOrZero()
        val maximumAmount = viewModel.getMaximumAmount()
        val minimumAmount = viewModel.getMinimumAmount()

        // Storing the amount here is what lets updateCardText redisplay it after focus moves.
        viewModel.updateAmount(amount, 0.0)

        // The range is inclusive: with a minimum of 100 and a maximum of 5000, both 100 and 5000
        // enable the button.
        cardSubmitButton.isEnabled = amount in minimumAmount..maximumAmount

        when {
            amount == 0.0 -> {
                cardLayout.error = ""
                cardLayout.helperText = getString(
                    StringIds.minAmountMessage,
                    minimumAmount.formatWithCurrency()
                )
            }

            amount in minimumAmount..maximumAmount -> {
                cardLayout.error = ""
                cardLayout.helperText = getString(
                    StringIds.maxAmountMessage,
                    maximumAmount.formatWithCurrency()
                )
            }

            // Only the error is set here, so the helper text keeps whatever the last branch left.
            amount < minimumAmount -> {
                cardLayout.error = getString(
                    StringIds.minAmountMessage,
                    minimumAmount.formatWithCurrency()
                )
            }

            else -> {
                cardLayout.error = getString(
                    StringIds.maxAmountMessage,
                    maximumAmount.formatWithCurrency()
                )
            }
        }
    }

    private fun showAmountError(errors: RequestQrAmountError) = with(binding) {
        cardLayout.error = errors.amount
    }

    private fun submitRequest() = with(binding) {
        // Text that parseNumber rejects is submitted as 0.0.
        val amount = parseNumber(cardEditText.text.toString())?.toDouble() ?: 0.0
        val comment = editText.text.toString()
        viewModel.submitQrRequest(RequestQrBody(amount, comment))
    }

    private fun openQrResult(item: QrData) {
        mainActivity?.hideKeyboard()
        // The QR data is kept in AppState and also passed to the result destination in a bundle
        // under the key "qr data".
        AppState.qrData = item
        val qrData = bundleOf("qr data" to item)
        navigateTo(ResourceIds.qrResultFragment, qrData)
    }

    private fun observeViewModel() {
        // Both collectors are bound to viewLifecycleOwner, so they follow the view's lifecycle
        // rather than the fragment's.
        viewModel.sharedEvents.collectWhenStarted(viewLifecycleOwner) { openQrResult(it) }
        viewModel.mutableEvents.collectWhenStarted(viewLifecycleOwner) { showAmountError(it) }
    }
}
