/*
 * Shows account-creation terms with three consent checkboxes and reports the user's agreement back
 * to the opener. The confirm button is enabled only while all three boxes are checked. Pressing it
 * logs a click, posts an empty result under the bank-offer agree key and closes the host. The
 * terms label opens an in-app web view with a title and a document address.
 */
package com.ixmetix.fast_and_shift.presentation.screen.banking

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.base.BaseBindingFragment
import app.lifecycle.flows.setOnSafeClickListener
import app.lifecycle.flows.getFragmentString as stringOf
import com.ixmetix.fast_and_shift.databinding.FragmentEvocaCreateBinding
import com.ixmetix.fast_and_shift.R

class EvocaCreateFragment : BaseBindingFragment<FragmentEvocaCreateBinding>() {

    override fun getScreenName(): String = "banking_create_account_evoca"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
    }

    private fun setupListeners() {
        binding.run {
            checkBoxTwo.setOnCheckedChangeListener(::updateConfirmEnabled)
            checkBoxThree.setOnCheckedChangeListener(::updateConfirmEnabled)
            checkBoxOne.setOnCheckedChangeListener(::updateConfirmEnabled)
            appBar.setOnBackClickListener(::onBackClicked)
            textView.setOnSafeClickListener(::onTermsClicked)
            confirmButton.setOnSafeClickListener(::onAcceptClicked)
        }
    }

    /**
     * All three checkboxes share this listener, which ignores its own arguments and reads every
     * box again, so unchecking any one box disables the button.
     */
    private fun updateConfirmEnabled(view: View, isChecked: Boolean) {
        binding.confirmButton.isEnabled =
            binding.checkBoxTwo.isChecked && binding.checkBoxThree.isChecked && binding.checkBoxOne.isChecked
    }

    private fun onBackClicked(view: View) = finishHost()

    private fun onTermsClicked(view: View) {
        navigateTo(
            R.id.webViewFragment,
            bundleOf(
                "web_view_title_key" to stringOf(com.ixmetix.fast_and_shift.ResourceIds.termsLabel),
                "web_view_url_bundle_key" to "https://www.evoca.am/files/global_files/1/terms-of-provision-of-general-banking-services.pdf"
            )
        )
    }

    private fun onAcceptClicked(view: View) {
        trackClick("create_evoca_accept_button_click")
        // The bundle is empty, so the receiver learns of the agreement from the request key alone.
        setFragmentResult("bank_offer_agree_request_code", bundleOf())
        finishHost()
    }

    val canGoBack: Boolean
        get() = true
}
