/*
 * Screen that starts attaching a bank card. A click logs analytics and asks the view model to
 * fetch banks, and each response it emits opens a web view with the redirect URL. The web view's
 * result bundle returns through handleResult. On success it publishes an empty fragment result,
 * logs success and finishes the host; on failure it logs the error code and shows an error dialog
 * that finishes the host when dismissed. Loading state and view-model events are observed for the
 * view's lifecycle.
 */
package com.ixmetix.fast_and_shift.presentation.screen.add_fragment

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.banking.viewmodel.BankingViewModel
import app.base.BaseVmFragment
import com.ixmetix.fast_and_shift.AnalyticsEvents as Analytics
import com.ixmetix.fast_and_shift.ResourceIds
import com.ixmetix.fast_and_shift.ResourceStrings
import com.ixmetix.fast_and_shift.data.model.response.AddCardResponse
import com.ixmetix.fast_and_shift.databinding.FragmentAddCardBinding
import app.core.showErrorDialog
import app.core.showInfoDialog
import app.lifecycle.flows.collectWhenStarted
import app.lifecycle.flows.setOnSafeClickListener as setSafeClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.payment2.ActionType
import app.payment2.EventResult

class AddCardFragment : BaseVmFragment<BankingViewModel, FragmentAddCardBinding>() {
    private fun setupListeners() {
        binding.button.setSafeClickListener { trackClick("add_bank_card_accept_button_click"); submitCard() }
        binding.appBar.setOnBackClickListener { finishHost() }
    }

    override val viewModel: BankingViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        observeViewModel()
    }

    private fun handleResult(result: Bundle) {
        // A bundle without the "isSucceed" key reads as false, so it takes the failure branch.
        val success = result.getBoolean("isSucceed")
        // On Android 13 and later the typed BundleCompat lookup is used; older versions use the
        // untyped getter with a safe cast. Either path yields null when the entry is absent or of
        // another type.
        val eventResult = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            BundleCompat.getParcelable(
                result,
                "key event result",
                EventResult::class.java
            )
        } else {
            result.getParcelable<Parcelable>("key event result") as? EventResult
        }) as? EventResult

        if (success) {
            // The empty bundle is only a signal: whoever listens on this key learns that a card
            // was added.
            setFragmentResult(REQUEST_CODE_ADD_CARD, bundleOf())
            closeActivity()
            finishHost()
        } else {
            val message = result.getString("key message")
            getMainActivity()?.let {
                // When eventResult is null, the nullable toString passes the text "null" as the
                // error code.
                Analytics.logAttachCardFail(it, eventResult?.errorCode.toString())
            }

            getMainActivity()?.apply {
                showErrorDialog(
                    message = message.toString()
                ) {
                    finishHost()
                }
            }
        }
    }

    private fun openWebView(response: AddCardResponse?) {
        // A null response opens nothing, so the screen stays as it is.
        if (response == null) {
            return
        } else {
            val bundle = bundleOf(
                "web_view_url_bundle_key" to response.redirectUrl, "web_view_title_key" to getString(
                    ResourceStrings.addCardTitle),
                "key_action" to ActionType.ADD_CARD.key,
                "web_view_analytics_key" to "web_view_add_card"
            )
            // The web view's reply under this request key is routed to handleResult.
            navigateTo(
                destinationId = ResourceIds.webViewFragment,
                args = bundle,
                requestKey = arrayOf(REQUEST_CODE_ADD_CARD_VEWB_VIEW),
                listener = { _, bundle -> handleResult(bundle) },
            )
        }
    }

    private fun closeActivity() {
        // Success is logged only when the main activity is available; otherwise the method returns
        // without logging.
        Analytics.logAttachCardSuccess(getMainActivity() ?: return)
    }

    private fun submitCard() {
        getMainActivity()?.let {
            Analytics.logAttachCardStart(it)
        }
        viewModel.fetchBanks()
    }

    private fun observeViewModel() {
        with(viewModel) {
            stateFlow.observe(viewLifecycleOwner) { state ->
                handleLoadingState(state, binding.loading.loadingView)
            }
            banksFlow.collectWhenStarted(viewLifecycleOwner) {
                openWebView(it)
            }
            // The event's content is ignored; every emission shows the same info dialog.
            eventsFlow.collectWhenStarted(viewLifecycleOwner) { showMessage() }
        }
    }

    private fun showMessage() = getMainActivity()
        ?.getString(ResourceStrings.addCardEventMessage)?.let { message ->
            getMainActivity()?.showInfoDialog(
                description = message
            )
        }

    override fun getScreenName(): String = "banking_add_card"
}

/**
 * These keys are file-private, so only this file sends and matches them.
 */
private const val REQUEST_CODE_ADD_CARD = "add card request code"
private const val REQUEST_CODE_ADD_CARD_VEWB_VIEW = "add card vewb view request code"
