/*
 * Shows a payment screen for one order handed in through the arguments, fills the amount from that
 * order, shows a summary with a zero fee and a duration subtitle, and pays only after a PIN check.
 * The arguments are read once to build the view model; onViewCreated then wires clicks, subscribes
 * to the view model's flows and binds the details, in that order. The result flow logs success and
 * opens a dialog whose close sets a fragment result and leaves for the banking screen, while the
 * error flow maps server field errors onto input layouts. openForResult opens the screen and calls
 * back only when that result is true.
 */
package com.ixmetix.fast_and_shift.presentation.screen.powerfull

import app.core.showPaymentSuccessDialog
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.base.BaseFragment
import com.ixmetix.fast_and_shift.AnalyticsEvents
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.data.model.response.AllowedPaymentMethods
import com.ixmetix.fast_and_shift.data.model.response.PaymentItem
import com.ixmetix.fast_and_shift.data.model.response.PowerFullOrder
import com.ixmetix.fast_and_shift.data.model.response.PowerFullPayResponse
import com.ixmetix.fast_and_shift.databinding.FragmentPowerfullPayBinding
import com.ixmetix.fast_and_shift.databinding.PaymentSummaryBinding
import com.ixmetix.fast_and_shift.databinding.SelectedPaymentMethodBinding
import com.ixmetix.fast_and_shift.presentation.screen.pin_code.EnterPinCodeFragment
import com.google.android.material.textfield.TextInputLayout
import app.navigation.bottom.navigateWithDirection
import app.constants.downloadPdf
import app.lifecycle.flows.collectLatestWhenStarted
import app.lifecycle.flows.collectWhenStarted
import app.lifecycle.flows.filterByAllowedMethods as filterByMethods
import app.lifecycle.flows.hideKeyboard
import app.lifecycle.flows.setOnSafeClickListener as onClick
import app.lifecycle.flows.parseAmount
import app.lifecycle.flows.parseDateToMillis
import app.lifecycle.flows.setAmountText as setAmountTextWithDefaults
import app.lifecycle.flows.setHintText
import app.lifecycle.flows.sharePdfFile as shareFile
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import payment.summary.BasePaymentSummaryFragment
import app.powerfull.PowerFullPaymentViewModel
import retrofit2.HttpException
import java.util.concurrent.TimeUnit

class PowerFullPayFragment: BasePaymentSummaryFragment<PowerFullPaymentViewModel, FragmentPowerfullPayBinding>() {

    /**
     * The order and the allowed methods are passed to parametersOf in that position, under the
     * same keys openForResult writes; each is null when the arguments or the key are missing, and
     * from Tiramisu on the read goes through BundleCompat instead of the deprecated Bundle call.
     */
    override val viewModel by viewModel<PowerFullPaymentViewModel> {
        parametersOf(
            arguments?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    BundleCompat.getParcelable(it, "KEY_PAY_ORDER", Parcelable::class.java)
                } else {
                    it.getParcelable<Parcelable>("KEY_PAY_ORDER")
                }
            },
            arguments?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    BundleCompat.getParcelable(it, "KEY_ALLOWED_PAY_METHODS", Parcelable::class.java)
                } else {
                    it.getParcelable<Parcelable>("KEY_ALLOWED_PAY_METHODS")
                }
            }
        )
    }

    override fun getScreenName(): String =
        "powerfull_pay"

    /**
     * updateSummary enables or disables this button from the view model's total.
     */
    override val payButton: AppCompatButton
        get() = binding.nextButton

    override val summaryBinding: PaymentSummaryBinding
        get() = binding.summary

    override val selectedMethodBinding: SelectedPaymentMethodBinding
        get() = binding.selectedCardLayout


    /**
     * Clicks and observers are set up before the details are bound, so the amounts pushed by
     * bindPaymentDetails are already being watched.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClicks()
        observeViewModel()
        bindPaymentDetails()
    }

    private fun setupClicks() = binding.apply {
        appBar.setOnBackClickListener {
            finishHost()
        }
        appBar.setOnBackClickListener {
            finishHost()
        }
        // The card picker opens on the current selection, and the list it offers is narrowed to
        // the allowed methods; a null list stays null.
        selectedCardLayout.attachedCardLayout.onClick {
            openCardsFragment(viewModel.selectedItem) {
                it?.filterByMethods(viewModel.allowedMethods)
            }
        }
        // Nothing is submitted here: payment starts only when the PIN dialog reports verified.
        nextButton.onClick {
            mainActivity?.let { AnalyticsEvents.logSelectContent(it, "powerfull_pay_click") }
            mainActivity?.hideKeyboard()
            EnterPinCodeFragment.showDialog(
                host = mainActivity,
                verified = {
                    confirmPayment()
                }
            )
        }
    }

    /**
     * The start is logged before submitting, so the logged amount is the input text at the moment
     * of payment.
     */
    private fun confirmPayment() {
        logPaymentStart()
        viewModel.submitPayment()
    }

    /**
     * Layouts are found by a tag built from the error key, for example key "phone" looks for
     * "phonelayout const tag"; a missing view or a missing message leaves the screen unchanged.
     */
    private fun showFieldError(key: String, errors: Map<String, String>) {
        val layout =
            binding.linearContainer.findViewWithTag<TextInputLayout>(key + "layout const tag")
        val message = errors[key]
        if (message != null && layout != null) {
            layout.error = message
        }
    }

    private fun logPaymentFail(error: AppError, message: String?) {
        val paymentItemId = viewModel.selectedItem?.itemType()
        // Only an HTTP failure gives a status code, such as 422 becoming "422"; any other error
        // gives the text "null", because toString is called on a null Int.
        val errorType = (error.exception as? HttpException)?.code().toString()
        mainActivity?.let {
            AnalyticsEvents.logPaymentFailWithType(
                it,
                type = AnalyticsEvents.PaymentFlow.PowerFull,
                payItemType = paymentItemId,
                errorCode = errorType,
                errorMessage = message
            )
        }
    }

    private fun logPaymentStart() {
        val paymentItemId = viewModel.selectedItem?.itemType()
        // The amount is taken from the input field, not from the view model.
        val amount = binding.inputText.text.toString()
        mainActivity?.let {
            AnalyticsEvents.logPaymentStartWithType(
                it,
                amount = amount,
                type = AnalyticsEvents.PaymentFlow.PowerFull,
                payItemType = paymentItemId
            )
        }
    }

    private fun logPaymentSuccess(status: String) {
        val paymentItemId = viewModel.selectedItem?.itemType()
        val amount = binding.inputText.text.toString()
        mainActivity?.let {
            AnalyticsEvents.logPaymentSuccessWithType(
                it,
                amount = amount,
                status = status,
                type = AnalyticsEvents.PaymentFlow.PowerFull,
                payItemType = paymentItemId
            )
        }
    }

    fun observeViewModel() {
        // A null response still logs success with an empty status and still opens the result
        // dialog.
        viewModel.repoFlow.collectWhenStarted(viewLifecycleOwner) { response ->
            val status = response?.status.orEmpty()
            logPaymentSuccess(status)
            showResultDialog(response)
        }

        // A history response comes from the share action in the result dialog; it is saved as a
        // PDF and then shared.
        viewModel.historyFlow.collectWhenStarted(viewLifecycleOwner) { response ->
            mainActivity?.downloadPdf(
                body = response,
                call = {
                    mainActivity?.shareFile(it, "com.ixmetix.wallet")
                }
            )
        }
        val profile = profileViewModel
        val loadingView = binding.loadingLayout.loadingView
        // Loading state is followed both by the profile view model and by this screen's loading
        // view.
        profile.observeLoading(viewModel.connectionStatus)
        viewModel.connectionStatus.observe(viewLifecycleOwner) { state ->
            handleLoadingState(state, loadingView)
        }
        // Only the latest non-null balance list is used to pick a default payment item.
        profile.balanceItems.collectLatestWhenStarted(viewLifecycleOwner) { items ->
            if (items != null) {
                selectDefaultPaymentItem(items)
            }
        }
        // Field errors are shown first, and the first parsed message is kept for the failure log;
        // an error without a body shows nothing and logs a null message.
        viewModel.errorFlow.collectWhenStarted(viewLifecycleOwner) { error ->
            val message = error.body?.let { body ->
                viewModel.parseErrors(body).also { errors ->
                    showErrors(errors)
                }.values.firstOrNull()
            }
            logPaymentFail(error, message)
        }
    }

    /**
     * The "amount" error goes to cardLayout, which wraps the amount input; every other key is
     * matched by tag.
     */
    private fun showErrors(errors: Map<String, String>) {
        errors.keys.forEach { key ->
            when (key) {
                "amount" -> {
                    errors[key]?.let { message ->
                        with(binding) {
                            cardLayout.error = message
                        }
                    }
                }

                else -> showFieldError(key, errors)
            }
        }
    }

    override fun showSelectedItem(paymentItem: PaymentItem?) {
        showSelectedPaymentMethod(paymentItem)
    }

    private fun bindPaymentDetails() = binding.apply {
        cardLayout.setHintText(getString(R.string.how_much_you_want_to_pay))

        // The fee is fixed at zero, so the total equals the amount taken from the order, and the
        // input field starts with that amount.
        val amount = parseAmount(viewModel.order?.amount?.toString())
        val fee = 0.0
        val total = amount

        inputText.setText(amount.toString())

        // The view model gets the amounts before updateSummary checks the total.
        viewModel.updateAmounts(amount, fee)

        val currency = viewModel.currency
        summary.amount.setAmountTextWithDefaults(
            amount = amount,
            currency = currency
        )
        summary.commission.setAmountTextWithDefaults(
            amount = fee,
            currency = currency
        )
        summary.total.setAmountTextWithDefaults(
            amount = total,
            currency = currency
        )
        updateSummary()
        val endDate = viewModel.order?.membershipEndDate
        val createdAt = viewModel.order?.createdAt
        val completedAt = viewModel.order?.completedAt

        // Duration is shown only when the membership end date is not after completion
        val diffInMillis = endDate
            ?.let { parseDateToMillis(it) }
            ?.takeIf { it <= parseDateToMillis(completedAt) }
            ?.let {
                // The span shown runs from creation to completion; the end date only decides
                // whether any span is shown. A null or later end date gives 0, and the subtitle is
                // empty. Example: created 10:00, completed 12:30, end date 12:00 gives 9,000,000
                // ms, shown as "2 hour, 30 minute".
                parseDateToMillis(completedAt) - parseDateToMillis(createdAt)
            } ?: 0L

        subtitleText.text = diffInMillis.formatDuration()
    }

    /**
     * The commission is fixed at zero to match the summary. Share does nothing when the response
     * or its transaction id is null; otherwise the history it loads comes back through
     * historyFlow.
     */
    private fun showResultDialog(response: PowerFullPayResponse?) {
        mainActivity?.showPaymentSuccessDialog(
            status = response?.status,
            titleText = getString(R.string.fast_card),
            transactionId = response?.transactionId,
            amount = viewModel.order?.amount,
            commission = 0.0,
            currency = viewModel.currency,
            onClosed = { navigateToSuccess() },
            onShareClicked = {
                val paymentResponse = response ?: return@showPaymentSuccessDialog
                viewModel.loadHistory(paymentResponse.transactionId ?: return@showPaymentSuccessDialog)
            }
        )
    }

    private fun navigateToSuccess() {
        // Banking data is synced before leaving, so the next screen can show the payment.
        profileViewModel.syncBanking()

        // The result uses the same "request_key" that openForResult reads, and true marks a
        // completed payment.
        setFragmentResult(
            "request_key",
            bundleOf(
                "request_key" to true
            )
        )
        mainActivity?.navigateWithDirection(R.id.navigation_banking)
    }

    /**
     * Days, hours and minutes are joined with ", ", and any part at zero is skipped. Example:
     * 90,061,000 ms is 1 day, 25 hours in total (1 after % 24) and 1501 minutes (1 after % 60), so
     * it reads "1 day, 1 hour, 1 minute". Anything under a minute, and any negative value, gives
     * an empty string.
     */
    private fun Long.formatDuration(): String {
        val days = TimeUnit.MILLISECONDS.toDays(this)
        val hours = TimeUnit.MILLISECONDS.toHours(this) % 24
        val minutes = TimeUnit.MILLISECONDS.toMinutes(this) % 60

        val stringDay = getString(R.string.day)
        val stringHour = getString(R.string.hour)
        val stringMinute = getString(R.string.minute)
        val sb = StringBuilder()
        if (days > 0) sb.append("$days $stringDay")
        if (hours > 0) {
            if (sb.isNotEmpty()) sb.append(", ")
            sb.append("$hours $stringHour")
        }
        if (minutes > 0) {
            if (sb.isNotEmpty()) sb.append(", ")
            sb.append("$minutes $stringMinute")
        }

        return sb.toString()
    }


    /** After the summary's amounts are set: paying is possible while there is a total to pay. */
    private fun updateSummary() {
        payButton.isEnabled = viewModel.getTotal() > 0
    }

    companion object {
        /**
         * The callback gets back the same order object that was passed in, not data from the
         * result, and only when the boolean under the result key is true; a missing value reads as
         * false.
         */
        fun openForResult(
            fragment: BaseFragment,
            order: PowerFullOrder,
            methods: AllowedPaymentMethods?,
            callback: (PowerFullOrder) -> Unit
        ) {
            fragment.navigateTo(
                destinationId = R.id.powerFullPayFragment,
                args = bundleOf(
                    "KEY_PAY_ORDER" to order,
                    "KEY_ALLOWED_PAY_METHODS" to methods
                ),
                requestKey = arrayOf("request_key"),
            ) { key, result ->
                if (result.getBoolean(key)) {
                    callback.invoke(order)
                }
            }
        }
    }
}
