/*
 * The fragment lists a car's fines with switches, keeps running amount and commission totals, and
 * pays the checked fines once the PIN is verified. When the view is created it sets up the
 * adapter, subscribes to the view-model streams and wires clicks. It then loads fines, either from
 * the view model's held list or by requesting them with the car id from the arguments. The view
 * model's fines list is the shared state: loading, switching and pay results each replace it and
 * then call updateTotals. Pay responses are routed on whether the provider was attempted and on
 * which of the pending, failed or paid lists are non-empty.
 */
package com.ixmetix.fast_and_shift.presentation.screen.cars_and_fines.fines

import app.core.showPaymentSuccessDialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.ui.adapter.CarFinesAdapter as FinesPayAdapter
import app.constants.BankCode
import app.core.ClickableItem
import app.core.showErrorDialog
import app.core.showSimpleDialog
import app.lifecycle.flows.collectWhenStarted
import app.lifecycle.flows.setOnSafeClickListener as onClick
import app.lifecycle.flows.setAmountText as setAmountTextWithDefaults
import app.lifecycle.flows.toDoubleOrZero as toAmountOrZero
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.model.PayItemType
import com.ixmetix.fast_and_shift.data.model.response.CarFinesModel
import com.ixmetix.fast_and_shift.data.model.response.GroupPayResponse
import com.ixmetix.fast_and_shift.data.model.response.PaymentItem
import com.ixmetix.fast_and_shift.databinding.FragmentFinesPayBinding
import com.ixmetix.fast_and_shift.databinding.PaymentSummaryBinding
import com.ixmetix.fast_and_shift.databinding.SelectedPaymentMethodBinding
import com.ixmetix.fast_and_shift.presentation.screen.cars_and_fines.fines_detail.CarFineDetailsFragment
import com.ixmetix.fast_and_shift.presentation.screen.pin_code.EnterPinCodeFragment
import app.navigation.bottom.navigateToDestination
import org.koin.androidx.viewmodel.ext.android.viewModel
import payment.summary.BasePaymentSummaryFragment
import app.fines.AccountViewModel

class FinesPayFragment : BasePaymentSummaryFragment<AccountViewModel, FragmentFinesPayBinding>() {

    /**
     * Koin supplies this view model, which holds the fines list, the selected payment item, the
     * totals and the pay request.
     */
    override val viewModel: AccountViewModel by viewModel()

    override val isSummaryVisible: Boolean = true

    override fun getScreenName(): String =
        "cars_and_fines_pay"

    /**
     * updateSelectedPayment calls this with the resolved item, and showSelectedItem does the
     * display.
     */
    override fun onPaymentItemSelected(paymentItem: PaymentItem?) {
        showSelectedItem(paymentItem)
    }

    override val payButton: AppCompatButton get() = binding.nextButton

    override val summaryBinding: PaymentSummaryBinding get() = binding.summary

    override val selectedMethodBinding: SelectedPaymentMethodBinding get() = binding.selectedCardLayout

    /**
     * The adapter is set before anything else because showPayments casts recyclerView.adapter to
     * FinesPayAdapter, and loadPayments may call showPayments at once. Observers are registered
     * before loadPayments so the result of payItem is collected.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAdapter()
        observeViewModel()
        setupClickListeners()
        loadPayments()
    }

    private fun observeViewModel() {
        val loadingView = binding.loadingLayout.loadingView

        // The `!!` throws if the LiveData emits null.
        viewModel.connectionStatus.observe(viewLifecycleOwner) { state ->
            handleLoadingState(state!!, loadingView)
        }

        viewModel.itemsFlow.collectWhenStarted(viewLifecycleOwner) { fines ->
            showPayments(fines)
        }

        viewModel.statusFlow.collectWhenStarted(viewLifecycleOwner) { response ->
            handlePayResponse(response)
        }

        // Each emission of balance items resolves the selected payment method again.
        profileViewModel.balanceItems.collectWhenStarted(viewLifecycleOwner) { payments ->
            updateSelectedPayment(payments)
        }
    }

    /**
     * When the view model already holds fines, they are shown without a new request. Without a
     * car_id argument nothing is requested and the list stays empty.
     */
    private fun loadPayments() {
        val payments = viewModel.fines
        if (payments != null) {
            showPayments(payments)
        } else {
            getCarId()?.let { carId -> viewModel.payItem(carId) }
        }
    }

    /**
     * These keys must match the ones written by show in the companion object.
     */
    private fun getCarId(): String? = arguments?.getString("car_id")
    private fun getPlateNumber(): String? = arguments?.getString("plate_number")

    private fun setupAdapter() = with(binding) {
        val adapter = FinesPayAdapter(
            onSwitched = this@FinesPayFragment::onSwitched,
            onItemClicked = this@FinesPayFragment::onItemClick
        )
        recyclerView.adapter = adapter
    }

    private fun setupClickListeners() {
        with(binding) {
            appBar.setOnBackClickListener { finishHost() }

            // Payment starts only from the PIN dialog's verified callback, which collects the
            // checked ids and calls payFines.
            nextButton.onClick {
                EnterPinCodeFragment.showDialog(
                    mainActivity,
                    verified = {
                        collectSelectedIds()
                    }
                )
            }

            selectedCardLayout.attachedCardLayout.onClick {
                // The chooser gets a filter, so it offers only items that pass filterPayable.
                openCardsFragment(viewModel.selectedItem) { items ->
                    items.filterPayable()
                }
            }
        }
    }

    /**
     * The default is searched only among payable items, so a default WalletX or FastEx item is
     * never picked. A null receiver gives null.
     */
    private fun List<PaymentItem>?.findDefaultItem(): PaymentItem? {
        return filterPayable()?.firstOrNull { it.isDefault }
    }

    /**
     * This fallback searches the whole list, without filterPayable.
     */
    private fun List<PaymentItem>?.findBalanceItem(): PaymentItem? {
        return this?.firstOrNull { it.itemType() == PayItemType.Balance }
    }

    // Fines can't be paid from the own bank account, WalletX or FastEx
    private fun List<PaymentItem>?.filterPayable(): List<PaymentItem>? {
        return this?.filterNot { it.isBankAccountFast() || it.isWalletXItem() || it.isFastExItem() }
    }

    private fun PaymentItem.isFastExItem(): Boolean = itemType() == PayItemType.FastEx

    private fun PaymentItem.isWalletXItem(): Boolean = itemType() == PayItemType.WalletX

    /**
     * Only bank accounts with the Fast bank code are excluded; accounts at other banks stay
     * payable.
     */
    private fun PaymentItem.isBankAccountFast(): Boolean {
        return itemType() == PayItemType.BankAccount && bank() == BankCode.Fast.code
    }

    /**
     * The priority is the view model's selectedItem, then the default payable item, then the
     * balance item. For example, with nothing cached and no default, the balance item is shown. A
     * null or empty list, or no match at all, leaves the selection unchanged.
     */
    private fun updateSelectedPayment(list: List<PaymentItem>?) = with(binding) {
        if (!list.isNullOrEmpty()) {
            val cached = viewModel.selectedItem
            val item = cached ?: list.findDefaultItem() ?: list.findBalanceItem()
            if (item != null) {
                onPaymentItemSelected(item)
            }
        }
    }

    private fun onItemClick(model: CarFinesModel) {
        CarFineDetailsFragment.open(mainActivity, model)
    }

    /**
     * The adapter hands back the whole list with its switch states. Storing it lets both the
     * totals and the later payment see the current selection.
     */
    private fun onSwitched(models: List<CarFinesModel>) {
        viewModel.fines = models
        updateTotals()
    }

    /**
     * Only checked fines with a non-null id are sent, converted to strings. If fines is null, an
     * empty list is sent.
     */
    private fun collectSelectedIds() {

        val ids = viewModel.fines?.filter { model ->
            model.isChecked && model.id != null
        }?.mapNotNull { it.id } ?: emptyList()

        viewModel.payFines(ids.map { it.toString() })
    }

    /**
     * A providerAttempted of false or null counts as success with no dialog. After that, pending
     * takes priority over failed, and failed over paid. For example, pending=[a] with paid=[b]
     * shows the partially-paid pending message, and OK syncs banking and closes the screen.
     */
    private fun handlePayResponse(response: GroupPayResponse) {
        if (response.providerAttempted != true) {
            onPaySuccess(response)
            return
        }

        when {
            response.pending.orEmpty().isNotEmpty() -> {
                val pendingMessage = if (response.paid.orEmpty().isNotEmpty()) {
                    R.string.fines_pending_partially_paid
                } else {
                    R.string.fines_pending
                }.let(::getString)

                mainActivity?.showSimpleDialog(
                    message = pendingMessage,
                    positiveButton = ClickableItem(getString(R.string.ok)) { onSuccessPaymentComplete() }
                )
            }

            response.failed.orEmpty().isNotEmpty() -> {
                val failedMessage = if (response.paid.orEmpty().isNotEmpty()) {
                    R.string.fines_partially_failed
                } else {
                    R.string.fines_failed
                }.let(::getString)

                // Dismissing the error keeps the screen open and marks the failed and paid fines
                // in the list instead of closing.
                mainActivity?.showErrorDialog(
                    message = failedMessage,
                    call = { showFailedItems(response) }
                )
            }

            response.paid.orEmpty().isNotEmpty() -> {
                // The plate number is passed as the transaction id, and amount and commission are
                // left null.
                mainActivity?.showPaymentSuccessDialog(
                    titleText = viewModel.payTitle(),
                    transactionId = getPlateNumber(),
                    amount = null,
                    commission = null,
                    currency = viewModel.currency(),
                    onClosed = { onSuccessPaymentComplete() }
                )
            }

            else -> {
                // This branch is reached when the provider was attempted but the pending, failed
                // and paid lists are all empty.
                onPaySuccess(response)
            }
        }
    }

    /**
     * Banking is refreshed, and then the list is updated in place while the screen stays open.
     */
    private fun onPaySuccess(response: GroupPayResponse) {
        profileViewModel.syncBanking()
        applyPayResult(response)
    }

    private fun showFailedItems(response: GroupPayResponse) {
        applyPayResult(response)
    }

    private fun onSuccessPaymentComplete() {
        profileViewModel.syncBanking()
        finishHost()
    }

    // Marks paid and failed fines on a copy of the current list
    private fun applyPayResult(response: GroupPayResponse) = with(binding) {
        // The list is copied model by model, so the list given to submitList is not the same set
        // of objects the adapter already holds. Response lines are matched by id, and lines with
        // no matching fine are ignored.
        val adapter = recyclerView.adapter as FinesPayAdapter
        val snapshot = viewModel.fines
            ?.map { it.copy() }

        response.paid?.forEach { line ->
            snapshot?.firstOrNull { model -> model.id == line.id }?.apply {
                successMessage = line.message
                error = null
                // Unchecking a paid fine drops it from the totals and from the next payFines call.
                // Failed fines keep their checked state.
                isChecked = false
            }
        }

        response.failed?.forEach { line ->
            snapshot?.firstOrNull { model -> model.id == line.id }?.error = line.message
        }

        viewModel.fines = snapshot
        adapter.submitList(snapshot)
        updateTotals()
    }

    private fun showPayments(result: List<CarFinesModel>) {
        // An empty result shows an error that closes the screen, and the summary stays hidden.
        if (result.isEmpty()) {
            mainActivity?.showErrorDialog(
                message = getString(R.string.fines_empty),
                call = {
                    finishHost()
                }
            )
            return
        }

        with(binding) {
            summaryLayout.visibility = View.VISIBLE
            viewModel.fines = result
            val adapter = recyclerView.adapter as FinesPayAdapter
            adapter.submitList(viewModel.fines)
            updateTotals()
        }
    }

    /**
     * Only checked fines count, each value passed through toAmountOrZero. For example, checked
     * fines of 100 and 50 with commissions 2 and 1, plus an unchecked 30, give total 150 and
     * commission 3.
     */
    private fun updateTotals() = with(binding) {
        val models = viewModel.fines
        var total = 0.0
        var commission = 0.0
        models?.forEach { model ->
            if (model.isChecked) {
                total += model.fineAmount.toAmountOrZero()
                commission += model.commission?.value.toAmountOrZero()
            }
        }
        viewModel.setTotals(total, commission)
        summary.amount.setAmountTextWithDefaults(total, viewModel.currency())
        summary.commission.setAmountTextWithDefaults(commission, viewModel.currency())
        // The total line comes from the view model's totalAmount after setTotals; it is not summed
        // here.
        summary.total.setAmountTextWithDefaults(viewModel.totalAmount(), viewModel.currency())
        updateSummary()
    }


    /** After the summary's amounts are set: paying is possible while there is a total to pay. */
    private fun updateSummary() {
        // With no fine checked the total is 0, so the pay button is disabled.
        payButton.isEnabled = viewModel.getTotal() > 0
    }

    companion object {
        /**
         * Despite its name, the parameter is a FragmentActivity; if it is null, nothing happens.
         * The argument keys are the ones read by getCarId and getPlateNumber.
         */
        fun show(fragmentManager: FragmentActivity?, carId: String, plateNumber: String) {
            val args = bundleOf(
                "car_id" to carId,
                "plate_number" to plateNumber
            )
            fragmentManager?.navigateToDestination(R.id.fines_payment_summary_dist, args = args)
        }
    }
}
