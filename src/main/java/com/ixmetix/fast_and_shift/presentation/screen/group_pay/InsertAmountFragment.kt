/*
 * Lets the user enter an amount for one group service, shows the fee and the service's check
 * details, and hands the amount back to the screen that opened it. Launcher.show navigates here
 * with the service in the arguments and forwards the fragment result to a callback, while the view
 * model is built from that same argument. On view creation the amount is prefilled, edits are
 * debounced into fee requests, and the fee and check flows are rendered as they arrive. Submitting
 * posts the amount under the result key and then closes the host.
 */
package com.ixmetix.fast_and_shift.presentation.screen.group_pay

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.base.BaseVmFragment
import coil.load
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.model.response.FeeResponse
import com.ixmetix.fast_and_shift.data.model.response.GroupService
import com.ixmetix.fast_and_shift.data.model.response.ServiceCheckResult
import com.ixmetix.fast_and_shift.data.model.response.ServiceMain
import com.ixmetix.fast_and_shift.databinding.FragmentInsertAmountBinding
import com.ixmetix.fast_and_shift.databinding.ItemMainDetailBinding
import app.core.AppState
import app.lifecycle.flows.collectWhenStarted as collectOnStarted
import app.lifecycle.flows.dpToPxFromFragment
import app.lifecycle.flows.setOnSafeClickListener as onClick
import app.lifecycle.flows.orZero
import app.lifecycle.flows.parseAmount
import app.lifecycle.flows.setAmountText
import app.lifecycle.flows.setHintText
import app.lifecycle.flows.textChanges
import app.constants.Currency
import app.constants.formatWithCurrency
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.navigation.bottom.navigateToDestination
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.check.CheckViewModel

class InsertAmountFragment : BaseVmFragment<CheckViewModel, FragmentInsertAmountBinding>() {

    companion object Launcher {

        /**
         * Does nothing when host is null; the result key given here must match the one
         * submitAmount posts under, or the callback never fires.
         */
        fun show(
            host: FragmentActivity?,
            service: GroupService?,
            callback: (Bundle) -> Unit,
        ) {
            host?.navigateToDestination(
                destinationId = R.id.insertAmountFragment,
                args = bundleOf(
                    "GROUP_SERVICE_KEY" to service
                ),
                resultKeys = arrayOf("GROUP_RESULT_KEY"),
                resultCallback = { _, result -> callback(result) },
            )
        }
    }

    val shouldShowBackButton: Boolean = true

    /**
     * Resolved lazily from the arguments, so service is null when arguments are missing or hold
     * something other than a GroupService; API 33+ uses the typed BundleCompat getter, older
     * releases the untyped getter with a safe cast.
     */
    override val viewModel: CheckViewModel by viewModel {
        val service = arguments?.let { bundle ->
            if (Build.VERSION.SDK_INT >= 33) {
                BundleCompat.getParcelable(bundle, "GROUP_SERVICE_KEY", GroupService::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<android.os.Parcelable>("GROUP_SERVICE_KEY") as? GroupService
            }
        }
        parametersOf(service)
    }

    /**
     * Returns without a request when the service has no provider or provider id; text that is not
     * a plain integer, e.g. "12a", "1 000" or a value beyond Int range, is sent as 0.
     */
    private fun requestFee() {
        val service = viewModel.groupService
        val provider = service?.provider ?: return
        val providerId = provider.id ?: return

        val amount = binding.cardEditText.text.toString().toIntOrNull() ?: 0

        viewModel.fetchProviders(
            amount,
            providerId
        )
    }

    /**
     * Row width is not known until layout, so the value width cap is applied later by
     * addLayoutListener.
     */
    private fun createDetailRow(detail: ServiceMain): LinearLayoutCompat {
        val inflatedBinding = ItemMainDetailBinding
            .inflate(layoutInflater)

        inflatedBinding.titleText.text = detail.key
        inflatedBinding.valueText.text = detail.value

        addLayoutListener(inflatedBinding)

        return inflatedBinding.root
    }

    private fun showMinAmountHelper() {
        // The provider's own minimum wins, then the configured wallet minimum, then 0.0.
        val minAmount = viewModel.groupService?.provider?.minAmount
        val amountForTransfer = minAmount?.formatWithCurrency()
            ?: (AppState.config?.transferRequest?.wallet?.minAmount ?: 0.0).formatWithCurrency()
        binding.cardLayout.helperText = getString(R.string.min_transfer_amount, amountForTransfer)
    }

    private fun requestSearchInfo(){
        val checkLogId = viewModel.groupService?.provider?.id
        // A linked map keeps the searchParams order; a repeated key keeps its last value.
        val searchParamHashMap = linkedMapOf<String, Any>()
        viewModel.groupService?.details?.searchParams?.forEach { item ->
            searchParamHashMap.put(item.key, item.value)
        }
        viewModel.submitCheck(checkLogId, searchParamHashMap)
    }

    /**
     * Picks the check entry whose checkLogId equals the service's; when neither side has an id,
     * the first entry with a null id matches.
     */
    private fun showCheckResult(checkResult: ServiceCheckResult, groupService: GroupService?) {
        val checkLogId = groupService?.details?.checkLogId
        val mainChekResult = checkResult.checkResult?.firstOrNull { it.checkLogId == checkLogId}
        val details = mainChekResult?.main
        if (details.isNullOrEmpty()) {
            binding.mainDetail.visibility = View.GONE
            return
        }
        binding.mainDetail.visibility = View.VISIBLE
        viewModel.applyResult(mainChekResult)
        details.forEach { detail ->
            val rowView = createDetailRow(detail)
            binding.mainDetail.addView(rowView)
        }
    }

    private fun submitAmount(){
        val amount = binding.cardEditText.text.toString().toIntOrNull() ?: 0
        // Same integer parsing as requestFee, so the posted amount matches the last one priced.
        setFragmentResult(
            "GROUP_RESULT_KEY",
            bundleOf("insert_amount" to amount)
        )
        finishHost()
    }

    /**
     * Total is the calculated fee plus the typed amount, e.g. 150 + 10000 gives 10150; it is null
     * when the response has no calculated fee.
     */
    private fun showFee(feeResponse: FeeResponse?) {
        val feeResponse = feeResponse ?: return

        binding.paymentSummary.apply {
            commission.setAmountText(feeResponse.calculated?.toDouble(), Currency.Amd)

            val amount = parseAmount(binding.cardEditText.text?.toString())

            this.amount.setAmountText(amount.toDouble(), Currency.Amd)

            val all = feeResponse
                .calculated
                ?.toDouble()
                ?.plus(amount)

            total.setAmountText(all, Currency.Amd)
        }
    }

    private fun setupListeners() {
        // Each burst of typing yields one fee request 300 ms after the last change; collection
        // runs in the fragment's lifecycleScope.
        binding.cardEditText.textChanges()
            .debounce(300)
            .onEach { requestFee() }
            .launchIn(lifecycleScope)

        binding.appBar.setOnBackClickListener { finishHost() }

        binding.submit.onClick {
            submitAmount()
        }
    }

    private fun bindService() {
        val groupService = viewModel.groupService

        binding.cardLayout.setHintText(getString(R.string.amount_hint))

        binding.image
            .load(groupService?.provider?.logo)

        binding.textView.text =
            groupService?.provider?.name

        val insertedAmount = groupService?.insertedAmount?.toDouble()

        // Without a previously inserted amount, the outstanding debt is suggested
        val amount = insertedAmount.orZero().let {
            if (it > 0.0) {
                it
            } else {
                // No earlier amount and a debt of 5000 gives 5000; a debt of zero or below gives
                // 0.0.
                groupService?.details?.debt.orZero().takeIf { debt -> debt > 0 } ?: 0.0
            }
        }

        // Only a positive amount is prefilled, and decimals are cut, so 5000.75 shows as "5000".
        if (amount > 0)
            binding.cardEditText.setText(amount.toInt().toString())

        val fee = groupService?.fee
            ?.toDouble()
            .orZero()

        // Until a fee response arrives, total shows the amount alone while commission shows the
        // service's stored fee.
        binding.paymentSummary.apply {

            this.amount.setAmountText(amount, Currency.Amd)

            commission.setAmountText(fee, Currency.Amd)

            total.setAmountText(amount, Currency.Amd)
        }

    }

    /**
     * Fires once, then removes itself; the value text is capped at half of the row width minus 30
     * dp, e.g. a 1080 px row with 30 dp at 90 px gives (1080 − 90) / 2 = 495 px.
     */
    private fun addLayoutListener(binding: ItemMainDetailBinding) {
        binding.root.addOnLayoutChangeListener(
            object : View.OnLayoutChangeListener {

                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {

                    binding.root.removeOnLayoutChangeListener(this)

                    val parentWidth = binding.root.measuredWidth
                    val padding = dpToPxFromFragment(30)
                    val availableWidth = parentWidth - padding
                    val maxWidth = availableWidth / 2

                    binding.valueText.maxWidth = maxWidth
                }
            }
        )
    }

    private fun observeViewModel() {
        val loadingView = binding.loading.loadingView
        // Loading state is both reported to the shared profile view model and shown on this
        // screen's own loading view.
        profileViewModel.observeLoading(viewModel.connectionStatus)

        viewModel.apply {

            connectionStatus.observe(viewLifecycleOwner) { state ->
                handleLoadingState(state!!, loadingView)
            }

            // Both flows are collected only while the view is started, so results that arrive in
            // the background are rendered on return.
            providersState.collectOnStarted(
                viewLifecycleOwner
            ) { feeResponse ->

                showFee(feeResponse)
            }

            checkState.collectOnStarted(
                viewLifecycleOwner
            ) { checkResult ->
                showCheckResult(checkResult, viewModel.groupService)
            }
        }
    }

    override fun getScreenName(): String =
        "group_item_insert_amount"

    /**
     * Prefill runs before the text listener is attached, and the observers are attached before
     * requestSearchInfo submits the check whose result they render.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindService()
        setupListeners()
        observeViewModel()
        requestSearchInfo()
        showMinAmountHelper()
    }
}
