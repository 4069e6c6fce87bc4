/*
 * Asks the user to confirm viewing a card's balance and returns the view model's answer to the
 * caller. launchWithCallback opens this screen with the card id under the "arguments" key and
 * listens for the result key. When confirm is pressed, the fragment reads that id back and passes
 * it to the view model's selectCard. Each string the payments flow emits is posted as the result
 * and the host closes, and the launcher then reads it back and hands it to the callback.
 */
package com.ixmetix.fast_and_shift.presentation.screen.banking.see_balance

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.setFragmentResult
import app.base.BaseVmFragment
import app.base.LoadState
import app.banking.viewmodel.BankingViewModel
import app.lifecycle.flows.collectWhenStarted
import app.lifecycle.flows.setOnSafeClickListener
import app.navigation.bottom.navigateToDestination
import com.ixmetix.fast_and_shift.Destinations
import com.ixmetix.fast_and_shift.databinding.FragmentSeeBalanceBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class SeeBalanceFragment : BaseVmFragment<BankingViewModel, FragmentSeeBalanceBinding>() {

    override val viewModel: BankingViewModel by viewModel()

    override fun getScreenName(): String = "see_card_balance"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        setupViews()
    }

    private fun observeViewModel(): BankingViewModel = viewModel.apply {
        connectionStatus.observe(viewLifecycleOwner, ::showLoadState)
        paymentsFlow.collectWhenStarted(viewLifecycleOwner) { sendResult(it) }
    }

    private fun showLoadState(loadState: LoadState) = handleLoadingState(loadState, binding.loadingLayout.loadingView)

    private fun setupViews(): FragmentSeeBalanceBinding = binding.apply {
        appBar.setOnBackClickListener(::onBackClicked)
        checkBox.setOnCheckedChangeListener { button, isChecked -> onConfirmToggled(button, isChecked) }
        confirmButton.setOnSafeClickListener(::onConfirmClicked)
    }

    private fun readCardId(): String? = arguments?.getString("arguments")

    private fun onBackClicked(view: View) = finishHost()

    private fun onConfirmToggled(button: CompoundButton, isChecked: Boolean) {
        // The single checkbox alone gates confirm, so unticking it disables the button again.
        binding.confirmButton.isEnabled = isChecked
    }

    private fun onConfirmClicked(view: View) {
        // If no card id was passed in, the tap does nothing.
        readCardId()?.let(viewModel::selectCard)
    }

    private fun sendResult(result: String) {
        // The same constant serves as both the request key and the bundle key, so deliverResult
        // can look up the value with the request key it receives.
        setFragmentResult(RESULT_KEY, bundleOf(RESULT_KEY to result))
        finishHost()
    }

    companion object {

        private const val RESULT_KEY = "result"

        // Opens the balance screen for the card; the screen's result is handed to callback.
        fun launchWithCallback(fm: FragmentActivity?, cardId: String, callback: (String?) -> Unit = ::ignoreResult) {
            // With a null activity nothing is opened and the callback is never called.
            fm?.navigateToDestination(
                destinationId = Destinations.seeCardBalance,
                args = bundleOf("arguments" to cardId),
                resultKeys = arrayOf(RESULT_KEY)
            ) { key, bundle ->
                deliverResult(callback, key, bundle)
            }
        }

        /**
         * Default callback that drops the result.
         */
        private fun ignoreResult(str: String?) = Unit

        private fun deliverResult(callback: (String?) -> Unit, requestKey: String, bundle: Bundle) {
            callback(bundle.getString(requestKey))
        }
    }
}
