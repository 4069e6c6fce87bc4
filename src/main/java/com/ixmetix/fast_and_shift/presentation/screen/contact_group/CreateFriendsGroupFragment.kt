/*
 * Builds and edits a friends group: the user enters or picks phone numbers, each one is checked
 * through the view model, and the friends list is then saved under a group name. Whether a
 * FriendsGroup is passed in the arguments decides between create mode and edit mode. A typed
 * number goes to updateDisplayName. When a display name comes back on stateFlow, addContactToGroup
 * reads the number from the still-filled input, so the input must stay untouched until that reply
 * arrives. The view model's friends collection is the one list that the adapter, the submit-button
 * rule and submitGroup all read from.
 */
package com.ixmetix.fast_and_shift.presentation.screen.contact_group

import app.core.showInfoDialog
import app.core.showSimpleDialog
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.base.BaseVmFragment
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.exceptions.OtpError
import com.ixmetix.fast_and_shift.data.model.request.UserDisplayNameResponse
import com.ixmetix.fast_and_shift.data.model.response.Friend
import com.ixmetix.fast_and_shift.data.model.response.FriendsGroup
import com.ixmetix.fast_and_shift.databinding.FragmentCreateFriendsGroupBinding
import androidx.activity.result.contract.ActivityResultContracts.PickContact as ContactPickerContract
import app.core.ClickableItem
import app.core.showInvitationDialog
import app.lifecycle.flows.collectWhenStarted
import app.lifecycle.flows.formatPhoneNumber as formatPhone
import app.lifecycle.flows.getContactPhone
import app.lifecycle.flows.getFragmentString as getFormattedText
import app.lifecycle.flows.hideKeyboard
import app.lifecycle.flows.onTextChanged
import app.lifecycle.flows.setHintText
import app.lifecycle.flows.setOnSafeClickListener
import app.mask.MaskFormatter
import app.inputmask.MaskedTextListener
import app.friends.FriendsAdapter as FriendsGroupAdapter
import app.friends.FriendsGroupViewModel
import app.navigation.bottom.navigateToDestination
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CreateFriendsGroupFragment : BaseVmFragment<FriendsGroupViewModel, FragmentCreateFriendsGroupBinding>(){

    /**
     * Koin passes the group from the arguments as the view model's parameter; it is null when
     * there are no arguments or no "friends_group" entry, and null puts the screen in create mode.
     */
    override val viewModel: FriendsGroupViewModel by viewModel {
        parametersOf(
            arguments?.let { bundle ->
                if (Build.VERSION.SDK_INT >= 33) bundle.getParcelable(
                    "friends_group", FriendsGroup::class.java
                ) else bundle.getParcelable<Parcelable>("friends_group") as? FriendsGroup
            },
        )
    }

    /**
     * Registered as a property initializer so the launcher exists before the fragment is started,
     * which the Activity Result API requires.
     */
    private val contactPicker =
        registerForActivityResult(ContactPickerContract()) { onContactPicked(it) }

    override fun getScreenName(): String =
            if (viewModel.group == null) "split_bill_create_group"
            else "split_bill_edit_group"

    private fun addContactToGroup(name: String) {
        // Reads the number the user submitted; this works only because submitContactInput leaves
        // the field filled while the display-name lookup runs.
        val phoneNumber = binding.contactEditeText.text.toString()
        viewModel.addFriend(
            Friend(
                phone = phoneNumber,
                name = name,
                active = true,
            ),
        )

        // Passes the adapter a snapshot copy rather than the view model's live mutable collection.
        friendsAdapter.submitList(viewModel.friends.toList())
        clearContactInput()
    }

    private fun showAlreadyAddedDialog() {
        mainActivity?.run {
            showSimpleDialog(
                title = getString(R.string.contact_already_added_title),
                message = getString(R.string.contact_already_added_message),
                positiveButton = ClickableItem(getString(R.string.ok)),
                negativeButton = null,
            )
        }
    }

    private fun onContactPicked(contactUri: Uri?) {
        mainActivity?.run {
            // Whatever getContactPhone returns is put into the contact field, where the mask
            // listener formats it; a null result leaves the field as it was.
            val name: String? = getContactPhone(this, contactUri)
            if(name!=null) binding.contactEditeText.setText(name)
        }
    }

    private fun updateSubmitEnabled() {
        // Confirm is enabled only when the group name is non-empty and at least one friend is in
        // the list; for example, a name with zero friends keeps it disabled.
        binding.confirmButton.isEnabled = !binding.groupNameEdit.text?.toString().isNullOrEmpty()
                && viewModel.friends.isNotEmpty()
    }

    /**
     * Casts on every access, so it is valid only after setupInitialState has installed the
     * adapter.
     */
    private val friendsAdapter: FriendsGroupAdapter
        get() = binding.friendsList.adapter as FriendsGroupAdapter

    private fun submitGroup(){
        binding.groupNameEdit.text?.toString()?.let { name ->
            viewModel.group.let{
                if(it==null)
                     viewModel.createGroup(name)
                else
                     viewModel.editGroup(it.id,name)
            }
        }
    }

    private fun handleAuthError(authError: OtpError) {
        // Lowercasing makes the match case-insensitive; a null code or any other code is ignored
        // without feedback.
        if (authError.errorCode?.lowercase() == "user_doesnt_exist") {
            // The formatted phone is captured before clearContactInput empties the field.
            val phone = binding.contactEditeText.text.toString().formatPhone()
            clearContactInput()
            mainActivity?.let {
                it.showInvitationDialog(
                    phone,
                    "https://merchants.example/install?ref-id=",
                )
            }
        }
    }

    private fun showErrorAndExit() {
        mainActivity?.let {
            it.showInfoDialog(
                description = getString(R.string.friends_group_error),
                call = { this.finishHost() },
            )
        }
    }


    private fun setupListeners() {
        binding.appBar.setOnBackClickListener { finishHost() }
        binding.addButton.setOnSafeClickListener { submitContactInput() }
        setupEditorAction()

        binding.fromContactsButton.setOnSafeClickListener {
            contactPicker.launch(null)
        }

        binding.confirmButton.setOnSafeClickListener { submitGroup() }

        binding.groupNameEdit.onTextChanged { updateSubmitEnabled() }
    }
    private fun setupInitialState(): MaskedTextListener {
        // Seeds the view model's list from the group's users, skipping entries already present so
        // a recreated view does not add duplicates; copies are added, not the group's own objects.
        viewModel.group?.run {
            users?.run {
                for (friend in this) {
                    if (!viewModel.friends.contains(friend)) {
                        viewModel.friends.add(friend.copy())
                    }
                }
            }
        }
        binding.friendsList.isNestedScrollingEnabled = false
        // Deleting a friend refreshes the list and re-checks the submit rule, so removing the last
        // friend disables confirm.
        binding.friendsList.adapter = FriendsGroupAdapter(
            onDelete = {
                viewModel.removeFriend(it)
                friendsAdapter.submitList(viewModel.friends.toList())
                updateSubmitEnabled()
            },
        )
        friendsAdapter.submitList(viewModel.friends.toList())

        binding.groupNameLayout.setHintText(getFormattedText(R.string.group_name_hint))
        // Filled before setupListeners adds the name watcher, so this does not trigger
        // updateSubmitEnabled; onViewCreated calls it at the end instead.
        binding.groupNameEdit.setText( viewModel.group?.name)
        return setupContactMask()
    }
    private fun setupEditorAction() {
        binding.contactEditeText.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    submitContactInput()
                    true
                }

                else -> false
            }
        }
    }

    private fun clearContactInput() {
        binding.contactEditeText.text?.clear()
        binding.contactEditeText.clearFocus()
    }

    private fun submitContactInput() {
        binding.contactEditeText.hideKeyboard()
        binding.contactEditeText.text?.toString()?.run {
            // A phone already in the list is rejected locally before any lookup is made.
            if (viewModel.containsPhone(this)) {
                clearContactInput()
                showAlreadyAddedDialog()
                return
            }
            viewModel.updateDisplayName(this.formatPhone())
        }
    }

    private fun updateSubmitButtonText() {
        if (viewModel.group==null)
            binding.confirmButton.text = getFormattedText(R.string.create_group)
        else
            binding.confirmButton.text = getFormattedText(R.string.save_group)
    }

    private fun setupContactMask(): MaskedTextListener {
        // Falls back to an empty hint when no activity is attached.
        val hint = mainActivity?.getString(R.string.contact_phone_hint)?:""
        binding.contactEditeText.onTextChanged {
            // The hint is shown only while the field is empty.
            if (binding.contactEditeText.text.isNullOrEmpty()) {
                binding.contactEditeText.hint = hint
                binding.addButton.isEnabled = false
            } else {
                binding.addButton.isEnabled = true
                binding.contactEditeText.hint = ""
            }
            // The masked number is complete at 14 characters
            val isPhoneNumberValid = (binding.contactEditeText.text?.length ?: 0) > 13
            // This length check decides the final enabled state: with 14 characters, 14 > 13
            // enables Add, while 13 characters leave it disabled.
            binding.addButton.isEnabled = isPhoneNumberValid
        }
        return MaskFormatter.install("{0} ([00]) [000] [000]", binding.contactEditeText)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before observeViewModel, because stateFlow emissions call addContactToGroup,
        // and that reads friendsAdapter.
        setupInitialState()
        updateSubmitButtonText()
        setupListeners()
        observeViewModel()
        updateSubmitEnabled()
    }

    private fun observeViewModel() {
        val loadingView = binding.loadingContainer.loadingView
        viewModel.connectionStatus.observe(viewLifecycleOwner) { handleLoadingState(it, loadingView) }
        viewModel.stateFlow.collectWhenStarted(viewLifecycleOwner) { response: UserDisplayNameResponse? ->
            response?.run { this.displayName?.run {
                    addContactToGroup(this)
                }
            }
            updateSubmitEnabled()
        }
        viewModel.friendsFlow.collectWhenStarted(viewLifecycleOwner) {
            // Any emission on this flow shows the error dialog, and the host closes when the user
            // dismisses it.
            showErrorAndExit()
        }

        viewModel.eventsFlow.collectWhenStarted(viewLifecycleOwner) {
            // Any event closes the host screen.
            this.finishHost()
        }

        viewModel.errors.collectWhenStarted(viewLifecycleOwner) {
            this.handleAuthError(it)
        }
    }


    companion object {
        /**
         * Stores the group under the same "friends_group" key the view model reads; passing no
         * group opens the screen in create mode.
         */
        fun show(activity: AppCompatActivity?, group: FriendsGroup? = null) {
            activity?.navigateToDestination(
                R.id.createFriendsGroupFragment, bundleOf(
                    "friends_group" to group
                )
            )
        }
    }

}
