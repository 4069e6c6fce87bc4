/*
 * Lets the user enter an SSN and submit it to check fine points, then reports the result to
 * whoever opened the screen. Each edit writes the text into the view model's ssnState, and the
 * ssnValid flow turns the submit button on or off. Submitting sends the SSN only when it has at
 * least 10 characters. A response from repoFlow opens an info dialog, and confirming that dialog
 * posts the fragment result and closes the host. Errors from ssnEvents open a dialog with a single
 * close button.
 */
package com.ixmetix.fast_and_shift.presentation.screen.cars_and_fines.driver_score

import app.core.showSimpleDialog
import android.os.Bundle
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.setFragmentResult
import app.base.BaseVmFragment
import com.ixmetix.fast_and_shift.Destinations
import com.ixmetix.fast_and_shift.ResourceIds2
import com.ixmetix.fast_and_shift.data.model.response.AddSsnResponse
import com.ixmetix.fast_and_shift.databinding.FragmentCheckFinePointsBinding
import app.core.ClickableItem
import app.navigation.bottom.navigateToDestination
import app.core.showInfoDialog
import app.lifecycle.flows.setOnSafeClickListener as click
import app.lifecycle.flows.collectWhenStarted
import app.lifecycle.flows.setHintText as showIntegerLabel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.viewmodel.SsnViewModel

class CheckFinePointsFragment : BaseVmFragment<SsnViewModel, FragmentCheckFinePointsBinding>() {
    override val viewModel by viewModel<SsnViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The SSN input is set up before the observers, so ssnState already follows the field when
        // ssnValid starts driving the button.
        binding.setupSsnInput()
        binding.setupButtons()
        observeViewModel()
    }

    private fun observeViewModel() {
        with(viewModel) {
            val loadingView = binding.loading.loadingView
            connectionStatus.observe(viewLifecycleOwner) { handleLoadingState(it, loadingView) }
            ssnValid.collectWhenStarted(viewLifecycleOwner) { setSubmitEnabled(it) }
            repoFlow.collectWhenStarted(viewLifecycleOwner) { showMessageDialog(it) }
            ssnEvents.collectWhenStarted(viewLifecycleOwner) { showError(it) }
        }
    }

    override fun getScreenName(): String = "fine_points"

    private fun setSubmitEnabled(it: Boolean) {
        binding.checkFinePointsButton.isEnabled = it
    }

    private fun FragmentCheckFinePointsBinding.setupButtons() {
        toolbar.setOnBackClickListener { finishHost() }
        checkFinePointsButton.click { submitSsn() }
    }

    /**
     * The after-text listener writes every edit into ssnState, so that state always matches the
     * field. Clearing the layout error on each edit removes a "too short" message as soon as the
     * user types again.
     */
    private fun FragmentCheckFinePointsBinding.setupSsnInput(): TextWatcher {
        ssnLayout.showIntegerLabel(root.context.getString(ResourceIds2.ssnLabel))
        return ssn.doAfterTextChanged { e ->
            ssnLayout.error = ""
            viewModel.ssnState.value = e.toString()
            content.requestLayout()
        }
    }

    /**
     * For example, 9 characters show the ssnTooShort error and do not call the view model, while
     * 10 or more call submitSsn. With no mainActivity, the error is set to null.
     */
    private fun submitSsn() {
        // An SSN shorter than 10 characters is rejected before submitting
        if (viewModel.ssnState.value.length < 10) {
            binding.ssnLayout.error = mainActivity?.getString(ResourceIds2.ssnTooShort)
        } else {
            viewModel.submitSsn()
        }
    }

    private fun showMessageDialog(data: AddSsnResponse) {
        // With no mainActivity, no dialog opens, so the result is never posted and the screen
        // stays open.
        val activity = mainActivity ?: return
        val message = data.message ?: ""
        activity.showInfoDialog(description = message) {
            sendResultAndClose()
        }
    }

    private fun showError(error: String?) {
        val activity = mainActivity ?: return
        val title = error ?: ""
        val buttonText = getString(ResourceIds2.close)
        activity.showSimpleDialog(
            title = title,
            positiveButton = ClickableItem(text = buttonText)
        )
    }

    private fun sendResultAndClose() {
        // The bundle is empty because the key alone is the signal, and the callback in
        // registerResultListener ignores both of its arguments.
        setFragmentResult(CHECK_FINE_POINTS_FRAGMENT_RESULT, bundleOf())
        finishHost()
    }

    companion object {
        /**
         * Despite its name, this also navigates to this screen, and it registers the result key so
         * that listener runs once the screen posts its result.
         */
        fun registerResultListener(
            activity: AppCompatActivity?,
            listener: () -> Unit
        ) {
            activity?.navigateToDestination(
                destinationId = Destinations.checkFinePointsFragment,
                resultKeys = arrayOf(CHECK_FINE_POINTS_FRAGMENT_RESULT),
                resultCallback = { _, _ -> listener() }
            )
        }

        /**
         * Private, so only this companion both sends and listens on this key.
         */
        private const val CHECK_FINE_POINTS_FRAGMENT_RESULT = "check_fine_points_fragment_result"
    }
}
