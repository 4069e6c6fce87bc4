/*
 * Shows support contact details loaded by ContactsViewModel and turns them into actions: dialing,
 * email, a map, chat and a problem report. Each contactsFlow value goes to bindContacts, which
 * fills the three texts, highlights them and keeps the address. The click handlers later read back
 * those displayed texts or the stored address, so they act on whatever was bound last.
 */
package com.ixmetix.fast_and_shift.presentation.screen.contacts

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import app.base.BaseVmFragment
import com.ixmetix.fast_and_shift.ColorIds
import com.ixmetix.fast_and_shift.Destinations
import com.ixmetix.fast_and_shift.data.model.response.Address
import com.ixmetix.fast_and_shift.data.model.response.ContactsResponse
import com.ixmetix.fast_and_shift.databinding.FragmentContactUsBinding
import com.ixmetix.fast_and_shift.presentation.screen.problem.HaveProblemFragment
import app.contacts.ContactsViewModel
import app.lifecycle.flows.setOnSafeClickListener as click
import app.lifecycle.flows.collectWhenStarted
import app.lifecycle.flows.setRangeTextColor
import datastore.DataStore
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ContactUsFragment : BaseVmFragment<ContactsViewModel, FragmentContactUsBinding>() {

    override val shouldApplyStatusBarPadding: Boolean = true

    override val viewModel: ContactsViewModel by viewModel()
    private val dataStore: DataStore by inject()
    private var address: Address? = null

    /**
     * Registered in a field initializer so the launcher exists before the fragment is created, as
     * the Activity Result API requires. A denied permission does nothing, and a granted one dials
     * the number currently shown.
     */
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) callPhone()
        }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupClicks()
        observeViewModel()
        // Runs after the observers are attached, so the loaded contacts and the loading state
        // arrive through contactsFlow and connectionStatus.
        viewModel.refreshContacts()
    }

    /**
     * A null response clears all three texts and the stored address, so a later location tap sends
     * a null address.
     */
    private fun bindContacts(data: ContactsResponse?) = with(binding) {
        phoneText.text = data?.phone
        locationText.text = data?.address?.label
        emailText.text = data?.email
        // Must run after the texts are set, because it measures their current lengths.
        applyTextColors()

        address = data?.address
    }

    private fun setupClicks(): View = with(binding) {
        appBar.setOnBackClickListener { finishHost() }
        emailText.click { sendEmail() }
        phoneText.click { permissionLauncher.launch(Manifest.permission.CALL_PHONE) }
        locationText.click { openAddress() }
        chat.click {
            navigateTo(destinationId = Destinations.chatFragment)
        }
        haveProblemText.click {
            HaveProblemFragment.start(this@ContactUsFragment)
        }
    }

    private fun callPhone() {
        // Dials the displayed text rather than a stored value, so the number follows the last
        // bindContacts call. DataStore builds the intent and this fragment only starts it.
        dataStore.openPhoneIntent(binding.phoneText.text.toString()) { intent ->
            startActivity(intent)
        }
    }

    private fun sendEmail() {
        dataStore.openEmailIntent(binding.emailText.text.toString()) { intent ->
            startActivity(intent)
        }
    }

    private fun openAddress() {
        // address stays null until contacts have been bound, and in that case the bundle carries
        // null under the "address" key.
        navigateTo(
            Destinations.ownGoogleMapFragment,
            bundleOf("address" to address)
        )
    }

    private fun applyTextColors() = with(binding) {
        // Each text is highlighted over its whole length: a phone text of 5 characters gets the
        // range 0 to 5, and an empty text gets 0 to 0.
        val phoneLength = phoneText.text.length
        val emailLength = emailText.text.length
        phoneText.setRangeTextColor(phoneText.text.toString(), ColorIds.highlight, startIndex = 0, endIndex = phoneLength)
        emailText.setRangeTextColor(emailText.text.toString(), ColorIds.highlight, startIndex = 0, endIndex = emailLength)
    }


    private fun observeViewModel() {
        val vm = viewModel
        val loadingView = binding.loading.loadingView
        // connectionStatus feeds both the shared loading observer and this screen's own loading
        // view.
        profileViewModel.observeLoading(vm.connectionStatus)
        vm.connectionStatus.observe(viewLifecycleOwner) { state ->
            handleLoadingState(state, loadingView)
        }
        vm.contactsFlow.collectWhenStarted(viewLifecycleOwner) {
            // Any value that is not a ContactsResponse becomes null, which clears the screen in
            // bindContacts.
            bindContacts(it as? ContactsResponse)
        }
    }
    override fun getScreenName(): String = "contact_us"

}
