/*
 * Lets the user request a Fastex account after ticking a checkbox, then reports the outcome. The
 * checkbox listener keeps the attach button's enabled state equal to its checked value. A click on
 * that button logs a start event and calls load on the view model. A progress value that is a
 * FastExResponse logs success and shows an info dialog whose callback closes the screen. Each
 * error logs a failure with its message and shows an error dialog.
 */
package com.ixmetix.fast_and_shift.presentation.screen.fastex

import app.core.showInfoDialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.base.BaseVmFragment
import com.ixmetix.fast_and_shift.AnalyticsEvents
import com.ixmetix.fast_and_shift.Destinations
import com.ixmetix.fast_and_shift.StringIds
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.data.model.response.FastExResponse
import com.ixmetix.fast_and_shift.databinding.FragmentCreateFastexAccountBinding
import app.core.showErrorDialog
import app.lifecycle.flows.collectLatestWhenStarted
import app.lifecycle.flows.setOnSafeClickListener as setClickListener
import app.autofill.history.ListViewModel
import app.navigation.bottom.navigateToDestination
import org.koin.androidx.viewmodel.ext.android.viewModel

class CreateFastexAccountFragment : BaseVmFragment<ListViewModel, FragmentCreateFastexAccountBinding>() {

    override val viewModel: ListViewModel by viewModel()

    override fun getScreenName(): String = "banking_create_fastex"

    companion object {
        fun show(fm: FragmentActivity?) {
            fm?.navigateToDestination(
               Destinations.CREATE_FASTEX_ACCOUNT
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()

        viewModel.run {
            connectionStatus.observe(viewLifecycleOwner) {
                handleLoadingState(it, binding.loading.loadingView)
            }
            progress.collectLatestWhenStarted(viewLifecycleOwner) {
                // A progress value of any other type becomes null through the safe cast, and
                // showAccountCreated then does nothing.
                showAccountCreated(it as? FastExResponse)
            }
            errors.collectLatestWhenStarted(viewLifecycleOwner) {
                showError(it)
            }
        }
    }

    private fun requestAccountCreation() {
       // Analytics is skipped when mainActivity is null, but load is still called.
       mainActivity?.let { AnalyticsEvents.logCreateFastexAccountStart(it) }
       viewModel.load()
    }

    private fun showAccountCreated(response: FastExResponse?) {
        response?.let {
            mainActivity?.let { activity -> AnalyticsEvents.logCreateFastexAccountSuccess(activity) }
            mainActivity?.showInfoDialog(
                description = getString(StringIds.FASTEX_ACCOUNT_CREATED),
            ) {
                // The screen closes only from this dialog callback, not as soon as the response
                // arrives.
                finishHost()
            }
        }
    }

    private fun showError(error: AppError) {
        // A null error message is logged as an empty string, and the dialog below shows it the
        // same way.
        mainActivity?.let { AnalyticsEvents.logCreateFastexAccountFail(it, error.message ?: "") }
        mainActivity?.showErrorDialog(error, error.message ?: "")
    }

    private fun setupListeners() {
        val binding = binding

        binding.attachBtn.setClickListener {
            trackClick("create_fastex_account_click")
            requestAccountCreation()
        }
        binding.appBar.setOnBackClickListener { finishHost() }
        // The button's enabled state follows the checkbox on every change, so unticking the box
        // disables it again.
        binding.checkBox.setOnCheckedChangeListener { _, value -> binding.attachBtn.isEnabled = value }
    }
}
