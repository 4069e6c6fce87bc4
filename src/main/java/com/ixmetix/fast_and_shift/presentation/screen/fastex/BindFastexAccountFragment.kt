/*
 * Lets the user link an external account by entering a user id, an address and a 2FA code, then
 * passing them to the view model's authorize call. Each field can be typed or filled from the
 * clipboard, and every text change recomputes whether the attach button is enabled. Results come
 * back on three streams: connection status drives the loading overlay, repo events that are a
 * FastExResponse show a success dialog whose callback closes the host, and error events show an
 * error dialog. Analytics are logged at start, on success and on failure, each only while
 * mainActivity is non-null. The companion opens an info destination from any activity.
 */
package com.ixmetix.fast_and_shift.presentation.screen.fastex

import app.core.showInfoDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.base.BaseVmFragment
import com.ixmetix.fast_and_shift.AnalyticsEvents
import com.ixmetix.fast_and_shift.Destinations
import com.ixmetix.fast_and_shift.ResourceIds
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.data.model.response.FastExResponse
import com.ixmetix.fast_and_shift.databinding.FragmentBindFastexAccountBinding
import app.core.showErrorDialog
import app.lifecycle.flows.collectWhenStarted
import app.lifecycle.flows.setOnSafeClickListener as setOnClick
import app.autofill.history.AutoFillViewModel
import app.navigation.bottom.navigateToDestination
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.getClipboardText

class BindFastexAccountFragment : BaseVmFragment<AutoFillViewModel, FragmentBindFastexAccountBinding>() {

    override val viewModel: AutoFillViewModel by viewModel()

    override fun getScreenName(): String = "banking_bind_fastex"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        setupViews()
        observeViewModel()
    }
    
    private fun observeViewModel() {
        // connectionStatus is observed as LiveData tied to the view lifecycle, and each state is
        // handed to handleLoadingState together with the overlay view it should toggle.
        viewModel.connectionStatus.observe(viewLifecycleOwner) { loadState ->
            handleLoadingState(loadState, binding.loading.loadingView)
        }

        viewModel.repoEvents.collectWhenStarted(viewLifecycleOwner) { event ->
            handleBindResponse(event as? FastExResponse)
        }

        viewModel.errorEvents.collectWhenStarted(viewLifecycleOwner) { error ->
            error?.let { showBindError(it) }
        }
    }
    
    private fun handleBindResponse(response: FastExResponse?) {
        response?.let {
            // Success is logged before the dialog is shown, and the dialog's call callback is what
            // finishes the host.
            mainActivity?.let { AnalyticsEvents.logAttachFastexAccountSuccess(it) }
            mainActivity?.let { activity ->
                activity.showInfoDialog(
                    description = getString(ResourceIds.BIND_SUCCESS_MESSAGE),
                    call = {
                        finishHost()
                    }
                )
            }
        }
    }
    
    private fun showBindError(error: AppError) {
        // A null error message becomes an empty string, both in the analytics event and in the
        // dialog text.
        mainActivity?.let { AnalyticsEvents.logAttachFastexAccountFail(it, error.message ?: "") }
        mainActivity?.let { activity ->
            activity.showErrorDialog(error, error.message ?: "")
        }
    }
    
    private fun setupViews() {
        binding.apply {
            attachBtn.setOnClick {
                // The click is tracked before the fields are read and sent.
                trackClick("create_fastex_account_click")
                submitBinding()
            }
            
            // The copy buttons paste the clipboard text into their field
            userIdCopy.setOnClick {
                // If the fragment has no context or the clipboard yields null, the field is left
                // unchanged.
                context?.getClipboardText()?.let {
                    userIdText.setText(it)
                }
            }
            
            addressCopy.setOnClick {
                context?.getClipboardText()?.let {
                    addressText.setText(it)
                }
            }
            
            twoFaCopy.setOnClick {
                context?.getClipboardText()?.let {
                    twoFaText.setText(it)
                }
            }
            
            // Attaching is enabled only while all three fields are filled
            userIdText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                // s holds the new text of this watcher's own field, while the other two fields are
                // read as they are now. For example, typing "a" into an empty user id while the
                // address and code are filled enables the button, and clearing any one of the
                // three disables it again.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // isNotEmpty counts a field with only spaces as filled.
                    attachBtn.isEnabled = s.toString().isNotEmpty() && 
                            addressText.text.toString().isNotEmpty() && 
                            twoFaText.text.toString().isNotEmpty()
                }
            })
            
            addressText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    attachBtn.isEnabled = s.toString().isNotEmpty() && 
                            userIdText.text.toString().isNotEmpty() && 
                            twoFaText.text.toString().isNotEmpty()
                }
            })
            
            twoFaText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    attachBtn.isEnabled = s.toString().isNotEmpty() && 
                            userIdText.text.toString().isNotEmpty() && 
                            addressText.text.toString().isNotEmpty()
                }
            })
            
            appBar.setOnBackClickListener {
                finishHost()
            }
        }
    }
    
    private fun submitBinding() {
        mainActivity?.let { AnalyticsEvents.logAttachFastexAccountStart(it) }
        // All three values are read at click time exactly as entered, with no trimming.
        val userId = binding.userIdText.text.toString()
        val address = binding.addressText.text.toString()
        val code2fa = binding.twoFaText.text.toString()
        
        // The outcome is not handled here; it arrives through the repoEvents and errorEvents
        // collectors set up in observeViewModel.
        viewModel.authorize(userId, address, code2fa)
    }
    
    companion object {
        /**
         * A null activity makes this do nothing.
         */
        fun showDialog(fm: FragmentActivity?) {
            fm?.navigateToDestination(Destinations.BIND_FASTEX_INFO)
        }
    }
}
