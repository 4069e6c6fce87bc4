/*
 * Shows a grouped provider check result (header info, key/value rows, a period filter and a
 * selectable item list) and pays for the selected items once a PIN is entered. show() packs the
 * navigation arguments, and createArguments hands them to the Koin view model, which holds the
 * shared check result, totals and selected payment item. onViewCreated wires the clicks and
 * subscribes to the view-model flows before binding, so later emissions drive the screen: carsFlow
 * replaces the whole check result, checkFlow refreshes the items after a filter change, totalsFlow
 * refreshes the summary, and the providers flow routes each payment response. A response leads to
 * a duplicate-payment prompt, a web view step or a success dialog, and the history flow turns a
 * receipt into a shared PDF.
 */
package com.ixmetix.fast_and_shift.presentation.screen.multi_provider

import app.core.showPropertyTaxPeriodChooser
import app.core.showConfirmCancelDialog
import app.core.showPaymentSuccessDialog
import app.core.showSimpleDialog
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import coil.load
import com.ixmetix.fast_and_shift.AnalyticsEvents
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.model.response.CheckResult
import com.ixmetix.fast_and_shift.data.model.response.GroupDataItem
import com.ixmetix.fast_and_shift.data.model.response.PayServiceResponse
import com.ixmetix.fast_and_shift.data.model.response.PaymentItem
import com.ixmetix.fast_and_shift.data.model.response.ServiceCheckResult
import com.ixmetix.fast_and_shift.databinding.FragmentMultiProviderBinding
import com.ixmetix.fast_and_shift.databinding.PropertyTaxInfoItemKeyValueBinding
import com.ixmetix.fast_and_shift.databinding.SelectedPaymentMethodBinding
import com.ixmetix.fast_and_shift.databinding.PaymentSummaryBinding
import com.ixmetix.fast_and_shift.presentation.screen.pay.PayFragment
import com.ixmetix.fast_and_shift.presentation.screen.pin_code.EnterPinCodeFragment
import app.constants.downloadPdf
import app.core.ClickableItem
import app.core.DialogUtils
import app.lifecycle.flows.collectLatestWhenStarted
import app.lifecycle.flows.collectWhenStarted
import app.lifecycle.flows.filterByAllowedMethods as filterMethods
import app.lifecycle.flows.hideKeyboard
import app.lifecycle.flows.getFragmentString as localizedString
import app.lifecycle.flows.sharePdfFile
import app.lifecycle.flows.setAmountText as setAmountTextWithDefaults
import app.lifecycle.flows.setOnSafeClickListener
import app.payment.MultiProviderAdapter
import app.payment.PaymentCheckViewModel as MultiProviderViewModel
import app.navigation.bottom.navigateToDestination
import okhttp3.ResponseBody
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import payment.summary.BasePaymentSummaryFragment

class MultiProviderFragment : BasePaymentSummaryFragment<MultiProviderViewModel, FragmentMultiProviderBinding>() {
    /**
     * Created lazily with parameters read from arguments, so the first access must come after the
     * fragment has its arguments.
     */
    override val viewModel by viewModel<MultiProviderViewModel> { createArguments() }

    override fun showSelectedItem(paymentItem: PaymentItem?) {
        showSelectedPaymentMethod(paymentItem)
    }

    override val payButton: AppCompatButton get() = binding.payButton

    override val summaryBinding: PaymentSummaryBinding get() = binding.summary

    override fun getScreenName(): String = "pay"

    override val selectedMethodBinding: SelectedPaymentMethodBinding get() = binding.selectedCardLayout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
        observeViewModel()
        // Subscriptions are set up first so that recalculated totals and later flow emissions
        // reach their handlers. An existing check result only needs totals and visibility;
        // otherwise a search is launched.
        if (viewModel.getCheckResult() != null) {
            viewModel.recalculateTotals()
            updateVisibility()
        } else {
            viewModel.launchCarsSearch()
        }
        // Runs in both branches; with no check result it only hides the content group until
        // carsFlow delivers data.
        bindCheckResult(viewModel.getCheckResult())
    }

    /**
     * Used as the success dialog's close action: it asks profileViewModel to sync before the host
     * is finished.
     */
    private fun returnToHome() {
        profileViewModel.syncBanking()
        finishHost()
    }

    private fun updateVisibility() = binding.run {
        // isNullOrEmpty treats a missing check result, group data or item list like an empty list,
        // so any of them shows the empty state and hides the filter, list, summary, card and pay
        // button.
        val isEmpty = viewModel.getCheckResult()?.groupData?.items.isNullOrEmpty()
        emptyStateLayout.isVisible = isEmpty
        selectedFilter.isVisible = !isEmpty
        propertyRv.isVisible = !isEmpty
        summaryLayout.isVisible = !isEmpty
        bottomDivider.isVisible = !isEmpty
        selectedCardLayout.root.isVisible = !isEmpty
        payButton.isVisible = !isEmpty
    }

    private fun handlePaymentResponse(response: PayServiceResponse?) {
        if (response == null) return
        mainActivity?.hideKeyboard()
        // The flag is a nullable Boolean, so only an explicit true prompts. Confirming resubmits
        // with confirmedToResubmit = true, and cancelling closes the host; the early return skips
        // the web view and the result dialog.
        if (response.isDuplicatePayment == true) {
            mainActivity?.showConfirmCancelDialog({ submitPayment(true) }, { finishHost() })
            return
        }
        val redirectUrl = response.redirectUrl
        // With a redirect, logging and the result dialog wait for the web view's result callback.
        // Without one they happen now, and a null status is logged as an empty string.
        if (redirectUrl != null) {
            openWebView(response)
        } else {
            logPayment(response.status.orEmpty())
            showPaymentResult(response)
        }
    }

    /**
     * The receipt body is saved as a PDF first, and only the finished file is passed on to be
     * shared.
     */
    private fun saveReceipt(response: ResponseBody) {
        mainActivity?.let { activity ->
            activity.downloadPdf(response) { pdfFile ->
                mainActivity?.sharePdfFile(pdfFile, "com.ixmetix.wallet")
            }
        }
    }

    private fun setupClickListeners() = binding.run {
        appBar.setOnBackClickListener { finishHost() }
        selectedFilter.setOnSafeClickListener { showFilterDialog() }
        selectedCardLayout.attachedCardLayout.setOnSafeClickListener {
            // The methods offered are narrowed to the current check result's
            // allowedPaymentMethods; a null list stays null.
            openCardsFragment(viewModel.selectedItem) {
                it?.filterMethods(viewModel.getCheckResult()?.allowedPaymentMethods)
            }
        }
        payButton.setOnSafeClickListener {
            mainActivity?.let { activity -> AnalyticsEvents.logSelectContent(activity, "property_tax_pay_click") }
            mainActivity?.hideKeyboard()
            // Payment is submitted only from the PIN verified callback, always as a first attempt
            // (confirmedToResubmit false).
            EnterPinCodeFragment.showDialog(mainActivity, verified = {
                submitPayment()
            })
        }
    }

    /**
     * The pair is (amount, commission). It is written back to the view model before formatting so
     * that getTotal and the pay button state use the same values.
     */
    private fun updateSummary(data: Pair<Double, Double>) {
        val (amount, commission) = data
        viewModel.setAmounts(amount, commission)
        binding.summary.run {
            val currency = viewModel.currency
            this.amount.setAmountTextWithDefaults(amount, currency)
            this.commission.setAmountTextWithDefaults(commission, currency)
            total.setAmountTextWithDefaults(viewModel.getTotal(), currency)
        }

        refreshPayButton()
    }

    private fun bindCheckResult(checkResult: CheckResult?) = binding.run {
        if (checkResult == null) {
            viewVisibilityGroup.isVisible = false
            // Leaves the binding block without touching the rest of the views.
            return@run
        }
        viewVisibilityGroup.isVisible = true
        appBar.title = checkResult.provider?.providerGroupTitle ?: ""
        // Empty icon strings are skipped, so no image request is made for them.
        checkResult.groupData?.icon?.takeIf { it.isNotEmpty() }?.let { icon ->
            this.icon.load(icon)
        }
        noteView.text = checkResult.groupData?.propertyName
        priceView.text = checkResult.groupData?.propertyInfo
        // Cleared first so that rebinding replaces the key/value rows instead of appending
        // duplicates.
        linearContainer.removeAllViews()
        checkResult.groupData?.main?.forEach {
            // Each entry is inflated without attaching and then added by hand, one row per entry;
            // a null entry gives a row with null texts.
            PropertyTaxInfoItemKeyValueBinding.inflate(
                layoutInflater,
                linearContainer,
                false,
            ).run {
                keyText.text = it?.key
                valueText.text = it?.value
                linearContainer.addView(root)
            }
        }
        // The label is the key of the first option marked selected == true, or null when none is
        // marked.
        selectedFilter.text = checkResult.groupData
            ?.filters
            ?.filterOptions
            ?.firstOrNull { it.selected == true }
            ?.key
        // A new adapter is installed on every bind, and item toggles are forwarded by position to
        // the view model.
        propertyRv.adapter = MultiProviderAdapter { index, isSelected ->
            viewModel.setItemSelected(index, isSelected)
        }

        setGroupItems(checkResult.groupData?.items)
    }

    private fun submitPayment(confirmedToResubmit: Boolean = false) {
        // Analytics are logged right after the request is issued, before any response; a missing
        // provider id is logged as the string "null".
        viewModel.confirmPayment(confirmedToResubmit)
        mainActivity?.let {
            AnalyticsEvents.logMakePayment(
                it,
                viewModel.getCheckResult()?.provider?.id.toString(),
                viewModel.getTotal2().toString(),
            )
        }
    }

    private fun bindCheckResultChanged(checkResult: CheckResult?) {
        // A null result from carsFlow means nothing to pay; the dialog's OK closes the host.
        if (checkResult == null) {
            mainActivity?.let {
                it.showSimpleDialog(
                    message = getString(R.string.no_payment_data),
                    positiveButton = ClickableItem(getString(R.string.ok)) { finishHost() },
                )
            }
            return
        }
        bindCheckResult(checkResult)
        // The result is stored before totals and visibility, because both read it back from the
        // view model.
        viewModel.setCheckResult(checkResult)
        viewModel.recalculateTotals()
        updateVisibility()
    }

    private fun applyServiceCheckResult(service: ServiceCheckResult?) {
        // Only the entry whose checkLogId matches the current result is kept. If none matches,
        // null is stored and the list cleared, so the empty state shows, while the header and
        // filter label keep their old values.
        val updatedCheckResult = service?.checkResult
            ?.firstOrNull { it.checkLogId == viewModel.getCheckResult()?.checkLogId }

        // The cast needs the adapter installed by bindCheckResult beforehand.
        setGroupItems(updatedCheckResult?.groupData?.items)

        viewModel.setCheckResult(updatedCheckResult)
        viewModel.recalculateTotals()
        updateVisibility()
    }

    private fun showFilterDialog() {
        val title = resources.getString(R.string.title)
        mainActivity?.let { context ->
            val filterOptions = viewModel.getCheckResult()?.groupData?.filters?.filterOptions
            context.showPropertyTaxPeriodChooser(title, filterOptions) { item ->
                val value = item.value
                // A choice is applied only when both key and value are present. The label updates
                // at once, and the value is sent as the filter_params[value] check parameter.
                if (item.key != null && value != null) {
                    binding.selectedFilter.text = item.key
                    viewModel.submitCheck(mapOf("filter_params[value]" to value))
                }
            }
        }
    }

    /**
     * The web view path calls this with the default empty status, because no status is known yet.
     */
    private fun logPayment(status: String = "") {
        val itemType = viewModel.selectedItem?.itemType()
        val providerId = viewModel.getCheckResult()?.provider?.id.toString()
        val amount = viewModel.getTotal2().toString()
        mainActivity?.let {
            AnalyticsEvents.logPaymentSuccessWithId(
                it,
                providerId,
                amount,
                status,
                AnalyticsEvents.PaymentFlow.ServicePay,
                itemType,
            )
        }
    }

    private fun showPaymentResult(response: PayServiceResponse) {
        // Read from the current totals pair in the same order that updateSummary uses: first the
        // amount, then the commission.
        val amount = viewModel.totalsFlow.value.first
        val commission = viewModel.totalsFlow.value.second
        mainActivity?.let { activity ->
            activity.showPaymentSuccessDialog(
                status = response.status,
                titleText = viewModel.getCheckResult()?.provider?.name,
                transactionId = response.transactionId,
                amount = amount,
                commission = commission,
                currency = viewModel.currency,
                onClosed = {
                    returnToHome()
                },
                onShareClicked = {
                    response.transactionId?.let(viewModel::loadHistory)
                },
            )
        }
    }

    /**
     * The result listener ignores its key and bundle. It logs, pops the stack back through the
     * PayFragment entry (inclusive), then shows the result dialog.
     */
    private fun openWebView(response: PayServiceResponse) {
        navigateTo(
            destinationId = R.id.webViewFragment,
            args = bundleOf(
                "web_view_url_bundle_key" to response.redirectUrl,
                "web_view_title_key" to localizedString(R.string.take_action),
                "web_view_analytics_key" to "web_view_pay",
            ),
            requestKey = arrayOf("payment_request_key"),
        ) { _, _ ->
            logPayment()
            mainActivity?.supportFragmentManager?.popBackStack(PayFragment::class.java.name, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            showPaymentResult(response)
        }
    }

    /**
     * Inside with(viewModel), unqualified flows belong to the view model, while profileViewModel
     * belongs to the fragment. The RESUMED collectors pause while the screen is paused, and
     * collectLatest drops an unfinished handler when a newer value arrives.
     */
    private fun observeViewModel() = with(viewModel) {
        // Non-null balance items pick the default payment method.
        profileViewModel.balanceItems.collectWhenStarted(viewLifecycleOwner) { it?.let(::selectDefaultPaymentItem) }
        val loadingView = binding.loadingView.loadingView
        connectionStatus.observe(viewLifecycleOwner) {
            handleLoadingState(it, loadingView)
        }
        totalsFlow.collectLatestWhenStarted(viewLifecycleOwner, Lifecycle.State.RESUMED) { data -> updateSummary(data) }
        getProvidersFlow().collectWhenStarted(viewLifecycleOwner) { handlePaymentResponse(it) }
        getHistoryFlow().collectWhenStarted(viewLifecycleOwner) { saveReceipt(it) }
        eventsFlow.collectLatestWhenStarted(viewLifecycleOwner, Lifecycle.State.RESUMED) { updateVisibility() }
        carsFlow.collectLatestWhenStarted(viewLifecycleOwner, Lifecycle.State.RESUMED) { bindCheckResultChanged(it) }
        checkFlow.collectLatestWhenStarted(viewLifecycleOwner, Lifecycle.State.RESUMED) { applyServiceCheckResult(it) }
        // Sets the initial pay button state before any totals arrive.
        refreshPayButton()
    }

    private fun setGroupItems(list: List<GroupDataItem?>?) {
        (binding.propertyRv.adapter as MultiProviderAdapter).submitList(list)
    }

    // View model parameters taken from the navigation arguments.
    @Suppress("DEPRECATION")
    private fun createArguments() = parametersOf(
        arguments?.getString("cert_number"),
        arguments?.getString("vehicle_number"),
        arguments?.let { bundle ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // API 33 and above use the typed lookup. Older versions use the deprecated untyped
                // call with a safe cast, so a value of another type becomes null. The three values
                // are positional: cert number, vehicle number, then check result.
                BundleCompat.getParcelable(bundle, "check_result", CheckResult::class.java)
            } else {
                bundle.getParcelable<Parcelable>("check_result") as? CheckResult
            }
        },
    )

    companion object {
        fun show(
            activity: FragmentActivity?,
            checkResult: CheckResult? = null,
            certNumber: String? = null,
            vehicleNumber: String? = null,
        ) {
            // All three values may be null; the keys must match the ones createArguments reads.
            val bundle = bundleOf(
                "check_result" to checkResult,
                "cert_number" to certNumber,
                "vehicle_number" to vehicleNumber,
            )
            activity?.navigateToDestination(
                R.id.multiProviderFragment,
                bundle,
            )
        }
    }
}
