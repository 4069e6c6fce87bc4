/*
 * Shows one car fine passed in the fragment arguments and asks the view model to check it.
 * onViewCreated sets the order: read the parcelled model, reset the views, fill the header, amount
 * field and payment summary, start observing, then send the check request built from the fine's
 * search parameters. Check results arriving on checkFlow become key/value rows in mainDetail, and
 * each row caps its value text width after its first layout.
 */
package com.ixmetix.fast_and_shift.presentation.screen.cars_and_fines.fines_detail

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import app.base.BaseVmFragment
import app.check.TransactionsViewModel
import app.lifecycle.flows.collectLatestWhenStarted
import app.navigation.bottom.navigateToDestination
import app.lifecycle.flows.setAmountText as setAmountTextWithDefaults
import app.lifecycle.flows.dpToPxFromFragment
import coil.load
import com.ixmetix.fast_and_shift.ResourceIds
import com.ixmetix.fast_and_shift.data.model.response.CarFinesModel
import com.ixmetix.fast_and_shift.data.model.response.ServiceCheckResult
import com.ixmetix.fast_and_shift.data.model.response.ServiceMain
import com.ixmetix.fast_and_shift.databinding.FragmentInsertAmountBinding
import com.ixmetix.fast_and_shift.databinding.ItemMainDetailBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CarFineDetailsFragment : BaseVmFragment<TransactionsViewModel, FragmentInsertAmountBinding>() {

    val  showToolbar = true
    override fun getScreenName(): String = "cars_and_fines_details"

    /**
     * Koin builds the view model with two null parameters.
     */
    override val viewModel by viewModel<TransactionsViewModel> { parametersOf(null, null) }


    companion object {
        private const val FINE_MODEL = "fine_model"

        /**
         * Does nothing when the activity is null; the model travels as a parcelable under
         * FINE_MODEL, which getFineModel reads back.
         */
        fun open(
            fm: FragmentActivity?,
            model: CarFinesModel,
        ) {
            fm?.navigateToDestination(
                ResourceIds.carFineDetailsFragment,
                bundleOf(FINE_MODEL to model),
            )
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        val fineModel = getFineModel()
        // setupViews clears cardEditText, so it must run before bindFineData; swapped, the amount
        // field would end up blank.
        setupViews()
        bindFineData(fineModel)
        observeViewModel()
        // Observers are attached before the request goes out.
        requestFineDetails(fineModel)
    }

    private fun bindFineData(model: CarFinesModel?) =
        with(binding) {
            image.load(model?.provider?.logo)
            appBar.title = model?.provider?.providerGroupTitle.orEmpty()
            // Shows fine plus commission as a raw Double string: fineAmount 1500.0 and commission
            // 30.0 give "1530.0"; a null model or missing fields count as 0.0, giving "0.0".
            cardEditText.setText(((model?.fineAmount ?: 0.0) + (model?.commission?.calculated ?: 0.0)).toString())
            cardLayout.hint = ""
            cardLayout.helperText = ""
            bindAmounts(model)
        }

    private fun setupViews() {
        with(binding) {
            appBar.setOnBackClickListener(::handleBackClick)
            cardEditText.setText("")
            submit.isVisible = false
        }
    }

    private fun observeViewModel() =
        with(viewModel) {
            val loadingView = binding.loading.loadingView
            // The profile view model gets the same connection status that the loading state
            // observes below.
            profileViewModel.observeLoading(connectionStatus)
            // Each connection status update is passed to handleLoadingState with the shared
            // loading view.
            connectionStatus.observe(viewLifecycleOwner) { handleLoadingState(it, loadingView) }
            checkFlow.collectLatestWhenStarted(viewLifecycleOwner) { showCheckResults(it) }
        }

    private fun showCheckResults(result: ServiceCheckResult) {
        with(binding) {
            val firstResult = result.checkResult?.firstOrNull()

            // A null check result, a null first entry or an empty main list all hide mainDetail.
            if (!firstResult?.main.isNullOrEmpty()) {
                mainDetail.isVisible = true
                firstResult?.main?.forEach { value ->
                    mainDetail.addView(createDetailRow(value))
                }
            } else {
                mainDetail.isVisible = false
            }
        }
    }

    /**
     * Inflates a standalone row binding, fills the key and value texts and hooks the width
     * listener before returning the root for mainDetail.
     */
    private fun createDetailRow(value: ServiceMain): LinearLayoutCompat =
        with(ItemMainDetailBinding.inflate(layoutInflater)) {
            titleText.text = value.key
            valueText.text = value.value
            addLayoutListener(this)

            return@with root
        }

    private fun addLayoutListener(binding: ItemMainDetailBinding) {
        binding.root.addOnLayoutChangeListener(
            MaxWidthLayoutListener(binding, this),
        )
    }

    // Once measured, limits the value text to half of the row width minus 30dp.
    private class MaxWidthLayoutListener(
        private val binding: ItemMainDetailBinding,
        private val fragment: CarFineDetailsFragment,
    ) : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View?,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int,
        ) {
            // The listener removes itself, so the cap is computed only on the first layout change.
            binding.root.removeOnLayoutChangeListener(this)
            val initialWidth = binding.root.measuredWidth - fragment.dpToPxFromFragment(30)
            // Example: a 1000px row at density 3 loses 90px for 30dp, leaving 910px, so the value
            // text is capped at 455px.
            val availableWidth = initialWidth / 2
            binding.valueText.setMaxWidth(availableWidth)
        }
    }

    private fun requestFineDetails(model: CarFinesModel?) {
        val params = mutableMapOf<String, String>()
        // Copies every search parameter into the request map; a null model or null searchParams
        // sends an empty map with a null provider id.
        model?.searchParams?.forEach { (key, value) -> params[key] = value }
        viewModel.checkWithParams(model?.provider?.id, params)
    }

    /**
     * The back button delegates to finishHost.
     */
    private fun handleBackClick(view: View) = finishHost()

    @Suppress("DEPRECATION")
    private fun getFineModel(): CarFinesModel? =
        arguments?.let {
            // From API 33 the typed BundleCompat lookup is used; older versions use the deprecated
            // untyped getParcelable and a safe cast, so a value of another type yields null, as do
            // missing arguments.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                BundleCompat.getParcelable(it, FINE_MODEL, CarFinesModel::class.java)
            } else {
                it.getParcelable<Parcelable>(FINE_MODEL) as? CarFinesModel
            }
        }

    private fun bindAmounts(model: CarFinesModel?) {
        // With no model the payment summary is left untouched.
        if (model == null) return
        with(binding) {
            val commission = model.commission?.calculated ?: 0.0
            paymentSummary.commission.setAmountTextWithDefaults(commission)
            val baseSumm = model.fineAmount ?: 0.0
            paymentSummary.amount.setAmountTextWithDefaults(baseSumm)
            // The total is the same fine plus commission sum shown in the amount field.
            val total = baseSumm + commission
            paymentSummary.total.setAmountTextWithDefaults(total)
        }
    }
}
