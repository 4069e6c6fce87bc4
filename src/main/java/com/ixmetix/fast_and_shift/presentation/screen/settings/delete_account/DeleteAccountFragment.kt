/*
 * Lets the user pick a reason for deleting their account and confirm it: the radio group writes
 * the chosen DeleteReason into the view model's state, and the free-text field feeds otherReason
 * after a debounce. Flows from the view model drive the UI back: hasState toggles the delete
 * button, and isOther shows or hides the text field. Each emission on events logs the removal with
 * the reason key, then logs out and navigates away.
 */
package com.ixmetix.fast_and_shift.presentation.screen.settings.delete_account

import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import androidx.core.view.isVisible
import app.base.BaseVmFragment
import com.ixmetix.fast_and_shift.AnalyticsEvents
import com.ixmetix.fast_and_shift.databinding.FragmentDeleteAccountBinding
import app.lifecycle.flows.collectWhenStarted
import app.lifecycle.flows.hideKeyboard
import app.lifecycle.flows.onTextChangedDebounced as setDebouncedTextListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.deleteaccount.DeleteAccountViewModel

class DeleteAccountFragment : BaseVmFragment<DeleteAccountViewModel, FragmentDeleteAccountBinding>() {

    override val shouldApplyStatusBarPadding = true
    override val viewModel: DeleteAccountViewModel by viewModel()

    override fun getScreenName() = "delete_account"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeState()
    }

    private fun setupViews() = with(binding) {
        appBar.setOnBackClickListener {
            finishHost()
        }
        radioGroup.setOnCheckedChangeListener(reasonListener())
        button.setOnClickListener { deleteAccount() }

        otherDescription.setDebouncedTextListener { viewModel.otherReason = it }
    }

    /**
     * Each check change replaces state with the matching reason, and any id that fromRadioId does
     * not map becomes OTHER.
     */
    private fun reasonListener() = RadioGroup.OnCheckedChangeListener { _, id ->
        viewModel.state.value = DeleteReason.fromRadioId(id)
    }

    private fun observeState() {
        viewModel.hasState.collectWhenStarted(viewLifecycleOwner) { binding.button.isEnabled = it }
        viewModel.isOther.collectWhenStarted(viewLifecycleOwner) { visible ->
            binding.otherDescription.isVisible = visible
            // Scrolls to the bottom on every emission, whether the field was just shown or hidden,
            // so a revealed field comes into view.
            binding.scrollView.fullScroll(View.FOCUS_DOWN)
        }
        viewModel.events.collectWhenStarted(viewLifecycleOwner) {
            // With no reason chosen the key sent is an empty string; the event is logged only when
            // mainActivity is present, but logout runs either way.
            val name = viewModel.state.value?.key.orEmpty()
            mainActivity?.let { AnalyticsEvents.logRemoveAccount(it, name) }
            logoutAndNavigate()
        }
    }

    private fun deleteAccount() {
        // The keyboard is hidden before the view model is asked to delete; the screen moves on
        // only when events emits.
        mainActivity?.hideKeyboard()
        viewModel.deleteAccount()
    }
}
