/*
 * Lets the user look up a wallet either by its FS ID or by a mobile phone number, chosen through
 * two tabs, and forwards a found wallet to the next screen. Submitting builds a FindWalletBody
 * from the active tab and passes it to the view model's findWallet. Results come back through the
 * view model's flows: a wallet emission navigates onward, an error emission puts messages on the
 * fields, and any edit clears them. The selected tab is kept in the view model so it survives view
 * recreation. The payment source passed in by Navigator.open under "wallet_x" is read back from
 * the arguments and forwarded as "replenish_to", and a contact picker can fill the phone field.
 */
package com.ixmetix.fast_and_shift.presentation.screen.request_wallet

import app.base.BaseVmFragment
import app.constants.PaymentSourceType
import app.lifecycle.flows.collectWhenStarted
import app.lifecycle.flows.getContactPhone
import app.lifecycle.flows.setOnSafeClickListener as onClick
import app.lifecycle.flows.onTextChanged
import app.lifecycle.flows.setHintText
import app.mask.MaskFormatter
import app.navigation.bottom.navigateToDestination
import androidx.activity.result.contract.ActivityResultContracts.PickContact as ContactPickerContract
import app.wallet.RequestHistoryViewModel
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.exceptions.RequestFSWalletError
import com.ixmetix.fast_and_shift.data.model.request.FindWalletBody
import com.ixmetix.fast_and_shift.data.model.response.FindWalletResponse
import com.ixmetix.fast_and_shift.databinding.FragmentRequestWalletBinding
import com.google.android.material.tabs.TabLayout
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.Serializable

class RequestWalletFragment : BaseVmFragment<RequestHistoryViewModel, FragmentRequestWalletBinding>() {

    override val viewModel: RequestHistoryViewModel by viewModel()

    /**
     * Registered in a property initializer so the launcher exists before the fragment starts, as
     * the Activity Result API requires; the picked contact's Uri, which may be null, goes to
     * fillPhoneFromContact.
     */
    private val contactPickerLauncher = registerForActivityResult(ContactPickerContract()) { uri ->
        fillPhoneFromContact(uri)
    }

    override fun getScreenName(): String = "replenish_by_wallet_request"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            observeViewModel()
            setupTabs()
            bindListeners()
            setupHints()
        }
    }

    /**
     * All four streams are bound to the view lifecycle owner, so none of them delivers to a
     * destroyed view.
     */
    private fun FragmentRequestWalletBinding.observeViewModel() {
        val loadingView = loading.loadingView
        profileViewModel.observeLoading(viewModel.connectionStatus)

        viewModel.connectionStatus.observe(viewLifecycleOwner) { state ->
            handleLoadingState(state, loadingView)
        }

        // Each wallet emitted here triggers one navigation to the found-wallet screen.
        viewModel.stateFlow.collectWhenStarted(viewLifecycleOwner) { wallet ->
            sendWalletResult(wallet)
        }

        viewModel.walletErrors.collectWhenStarted(viewLifecycleOwner) { errors ->
            showWalletErrors(errors)
        }

        // Each emission, whatever its value, sets the phone-required message on the phone field.
        viewModel.loadingFlow.collectWhenStarted(viewLifecycleOwner) {
            showPhoneRequiredError()
        }
    }

    /**
     * The helper texts show the user a sample of each expected input format.
     */
    private fun FragmentRequestWalletBinding.setupHints() {
        fastIdLayout.helperText = getString(R.string.find_fs_hint_amount) + " 123456789"
        fastIdLayout.setHintText(getString(R.string.fast_id))
        phoneLayout.setHintText(getString(R.string.phone_number))
        phoneLayout.helperText = getString(R.string.find_fs_hint_amount) + " " + "0(XX) XXX XXX"
        MaskFormatter.install("{0} ([00]) [000] [000]", phoneEditText)
    }

    private fun FragmentRequestWalletBinding.setupTabs(): TabLayout {
        return tabLayout.apply {
            val textFsid = root.context.getString(R.string.replenish_fsid)
            val textPhone = root.context.getString(R.string.replenish_phone)
            addTab(newTab().setText(textFsid).setId(TAB_FAST_ID))
            addTab(newTab().setText(textPhone).setId(TAB_MOBILE_PHONE))
            // Attached before the saved tab is restored below, so restoring a nonzero tab runs the
            // same visibility and focus switch as a user tap.
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // A null tab falls back to position 0, the FS ID view.
                    val tabPosition = tab?.position ?: 0
                    if (tabPosition == 0) {
                        fastIdLayout.isVisible = true
                        phoneContainer.isGone = true
                        fastIdEditText.requestFocus()
                    } else {
                        fastIdLayout.isGone = true
                        phoneContainer.isVisible = true
                        phoneEditText.requestFocus()
                    }
                    // Stored in the view model so the restore at the end of setupTabs can reselect
                    // it after the view is recreated.
                    viewModel.selectedTab = tabPosition
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {}

                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })

            // getTabAt returns null for an out-of-range position, and then no tab is selected
            // here.
            getTabAt(viewModel.selectedTab)?.select()
        }
    }

    /**
     * Either step yields null when the activity is gone or no phone is returned, and the chain
     * then leaves the field unchanged.
     */
    private fun fillPhoneFromContact(contactUri: Uri?) {
        mainActivity
            ?.let { activity -> getContactPhone(activity, contactUri) }
            ?.let { phone -> binding.phoneEditText.setText(phone) }
    }

    private fun FragmentRequestWalletBinding.bindListeners(): View {
        appBar.setOnBackClickListener { finishHost() }
        appBar.setOnFirstActionBtnClickListener { openNextStep() }
        nextButton.onClick { submitSearch() }
        // Editing either field clears the errors on both fields.
        phoneEditText.onTextChanged { clearErrors() }
        fastIdEditText.onTextChanged { clearErrors() }
        return contacts.onClick {
            launchContactPicker()
        }
    }

    private fun launchContactPicker() {
        contactPickerLauncher.launch(null)
    }

    private fun FragmentRequestWalletBinding.submitSearch() {
        // The branch follows the tab position, so the order in which the tabs were added decides
        // which field is sent; the unused field goes as an empty string.
        val body = if (tabLayout.selectedTabPosition == 0) {
            FindWalletBody("", fastIdEditText.text.toString())
        } else {
            // A null text ends the method without sending a request.
            val rawPhone = phoneEditText.text?.toString() ?: return
            // Example: "0(91) 234 567" becomes "91234567" after normalizePhone, giving
            // "+37491234567".
            val phone = "+374" + normalizePhone(rawPhone)
            FindWalletBody(phone, "")
        }

        viewModel.findWallet(body)
    }

    private fun showWalletErrors(error: RequestFSWalletError) {
        binding.phoneLayout.error = error.phoneNumber
        binding.fastIdLayout.error = error.ixmeTixID
    }

    private fun showPhoneRequiredError() {
        binding.phoneLayout.error = mainActivity?.getString(R.string.please_enter_phone_number)
    }

    private fun FragmentRequestWalletBinding.clearErrors() {
        // Empty strings are written here, not null.
        phoneLayout.error = ""
        fastIdLayout.error = ""
    }

    /**
     * The wallet may be null and is then stored as null under "guid".
     */
    private fun sendWalletResult(wallet: FindWalletResponse?) {
        val bundle = bundleOf(
            "guid" to wallet,
            "replenish_to" to arguments?.let { args ->
                if (Build.VERSION.SDK_INT >= 33) {
                    // The typed getSerializable overload exists only from API 33, so older
                    // versions use the deprecated untyped call.
                    args.getSerializable("wallet_x", Serializable::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    args.getSerializable("wallet_x")
                }
            }
        )
        navigateTo(R.id.action_requestWalletScreen_to_foundWallet, bundle, arrayOf("guid request key"))
    }

    private fun openNextStep() {
        navigateTo(R.id.action_from_requestWalletScreen_to_receiveScreen)
    }

    // Keeps only the digits and drops the leading zeros.
    private fun normalizePhone(rawNumber: String) =
        rawNumber.replace("[^\\d]".toRegex(), "").trimStart('0')

    companion object Navigator {
        // These tab ids are set in setupTabs and match positions 0 and 1 because the tabs are
        // added in that order.
        private const val TAB_FAST_ID = 0
        private const val TAB_MOBILE_PHONE = 1

        // Does nothing when the activity is null. The type is stored under "wallet_x", the key
        // that sendWalletResult reads.
        fun open(fragmentManager: FragmentActivity?, type: PaymentSourceType?) {
            fragmentManager?.navigateToDestination(R.id.action_to_requestWalletScreen, bundleOf("wallet_x" to type))
        }
    }
}
