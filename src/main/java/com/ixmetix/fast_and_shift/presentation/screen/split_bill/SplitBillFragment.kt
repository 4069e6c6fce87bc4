/*
 * Runs a bill-splitting screen that collects sponsors by phone number (typed, picked from
 * contacts, or through friend groups), shows the payer's own amount, and submits the split. A
 * typed number is checked when the input loses focus and sent to the view model for a display-name
 * lookup. The reply on friendsFlow turns it into a sponsor, and sponsorsFlow then drives the
 * sponsor list and the split button. currentProfile, set from profileFlow, lets the screen reject
 * the user's own number. The sponsor adapter's current list, not the view model's, is what gets
 * submitted, so manual amount edits made in the adapter are included. Adapters must be installed
 * in setupViews before the collectors start, because the collectors cast the RecyclerView
 * adapters.
 */
package com.ixmetix.fast_and_shift.presentation.screen.split_bill

import app.core.showInfoDialog
import app.core.showSimpleDialog
import app.ui.adapter.SplitBillSponsorAdapter
import app.ui.adapter.SplitGroupMoneyRequestAdapter
import adapter.ViewIds
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.base.BaseVmFragment
import com.ixmetix.fast_and_shift.Fragments
import com.ixmetix.fast_and_shift.Lang
import com.ixmetix.fast_and_shift.data.exceptions.OtpError
import com.ixmetix.fast_and_shift.data.model.request.SplitBillRequest
import com.ixmetix.fast_and_shift.data.model.request.SplitBillSponsor
import com.ixmetix.fast_and_shift.data.model.response.Profile
import com.ixmetix.fast_and_shift.data.model.response.FriendsGroup
import com.ixmetix.fast_and_shift.databinding.FragmentSplitBillBinding
import com.ixmetix.fast_and_shift.presentation.screen.contact_group.CreateFriendsGroupFragment
import com.ixmetix.fast_and_shift.presentation.screen.contact_group.FriendsGroupListFragment
import com.google.android.material.tabs.TabLayout
import androidx.activity.result.contract.ActivityResultContracts.PickContact as PickContactContract
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withCreated
import app.constants.Currency
import app.core.ClickableItem
import app.core.showAmountInputDialog
import app.core.showErrorDialog
import app.core.showInvitationDialog as showInviteDialog
import app.lifecycle.flows.collectWhenStarted
import app.lifecycle.flows.formatPhoneNumber
import app.lifecycle.flows.formatPhoneNumber as formatWithMask
import app.lifecycle.flows.getContactPhone
import app.lifecycle.flows.hideKeyboard
import app.lifecycle.flows.setAmountText as setAmountTextWithDefaults
import app.lifecycle.flows.setOnSafeClickListener as setSafeClickListener
import app.lifecycle.flows.parseAmount
import app.mask.MaskFormatter as MaskedInputFormatter
import app.navigation.bottom.navigateToDestination
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.splitbill.ui.SplitBillViewModel

/**
 * The fragment passes itself to SplitBillSponsorAdapter and overrides onEditSponsorAmount and
 * onRemoveSponsor, which take a sponsor item to edit or remove.
 */
class SplitBillFragment : BaseVmFragment<SplitBillViewModel, FragmentSplitBillBinding>(), ViewIds {
    /**
     * Stays null until profileFlow emits, and while it is null isNewSponsor cannot reject the
     * user's own number.
     */
    private var currentProfile: Profile? = null

    /**
     * Both view-model parameters come from the fragment arguments and fall back to defaults when
     * the arguments or keys are missing, for example an amount of 0.0.
     */
    override val viewModel: SplitBillViewModel by viewModel {
        parametersOf(
            arguments?.getDouble("history item total amount bundle key") ?: 0.0,
            arguments?.getString("history item id bundle key") ?: ""
        )
    }

    /**
     * Registered as a field initializer so it exists before the fragment starts. A cancelled pick
     * gives a null Uri, which fillContactNumber ignores.
     */
    private val contactPickerLauncher =
        registerForActivityResult(PickContactContract()) {
            fillContactNumber(it)
        }

    /**
     * Tab order matters: index 0 is the phone tab and index 1 the group tab. The listener maps
     * only position 0 to the phone input, so a null tab shows the group layout. The listener is
     * attached after the tabs are added, so the auto-selection of the first tab does not pass
     * through it and the starting visibility comes from the layout.
     */
    private fun setupTabs(): TabLayout = binding.run {
        val tabs = tabLayout
        val tabLabels = listOf(
            root.context.getString(Lang.tab_phone_number),
            root.context.getString(Lang.tab_group)
        )
        tabLabels.forEach { label ->
            tabs.addTab(tabs.newTab().setText(label))
        }

        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val isSedChecked = tab?.position == 0
                phoneInputLayout.visibility = if (isSedChecked) View.VISIBLE else View.GONE
                groupLayout.visibility = if (isSedChecked) View.GONE else View.VISIBLE
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) = Unit
            override fun onTabReselected(tab: TabLayout.Tab?) = Unit
        })
        tabs
    }

    private fun setupViews() {
        binding.apply {
            summaryList.setNestedScrollingEnabled(false)
            summaryList.setAdapter(SplitBillSponsorAdapter(this@SplitBillFragment))
            // Uses Double.toString, so an amount of 1500 appears as "1500.0".
            nameInput.setText(viewModel.amount.toString())
            // Phone number mask for the contact input
            MaskedInputFormatter.install("{0} ([00]) [000] [000]", contactEditeText)
        }
        // Must run before observeViewModel, since updateGroupVisibility casts groupRv's adapter.
        setupGroupAdapter()
    }

    private fun launchContactPicker() {
        contactPickerLauncher.launch(null)
    }

    /**
     * Only sends a lookup here. The sponsor is built later in addSponsor, which reads
     * contactEditeText again, so the field has to keep the number until friendsFlow answers.
     */
    private fun addSponsorFromInput() {
        val username = binding.contactEditeText.text.toString()
        when (isNewSponsor(viewModel.sponsorsFlow.value, username)) {
            true -> viewModel.fetchDisplayName(
                username.formatPhoneNumber()
            )
            false -> {
                clearInput()
                showInvalidNumberDialog()
            }
        }
    }

    private fun clearInput() {
        binding.contactEditeText.text?.clear()
        binding.contactEditeText.clearFocus()
    }

    private fun setupEditorActionListener() {
        binding.contactEditeText.setOnEditorActionListener { v, actionId, _ ->
            onEditorAction(v, actionId)
        }
    }

    /**
     * Consumes only IME_ACTION_DONE, after hiding the keyboard. Other actions return false and
     * keep their default handling.
     */
    private fun onEditorAction(tv: TextView, actionId: Int): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            mainActivity?.hideKeyboard()
            return true
        }
        return false
    }

    private fun showYourAmount(amount: Double) {
        binding.yourAmount.setAmountTextWithDefaults(
            amount,
            Currency.Amd
        )
    }

    private fun setupGroupAdapter() {
        // The adapter's callback value is converted with toInt and used as the group index for
        // selectGroup.
        val adapter = SplitGroupMoneyRequestAdapter { pos ->
            onGroupPositionClicked(pos.toInt())
        }
        binding.groupRv.setAdapter(adapter)
    }

    private fun onGroupPositionClicked(position: Int) {
        viewModel.selectGroup(position)
    }

    /**
     * Has one OK button and no negative button, and does nothing if the fragment has no activity.
     */
    private fun showInvalidNumberDialog() {
        val activity = mainActivity ?: return
        val title = activity.getString(Lang.invalid_number_title)
        val message = activity.getString(Lang.invalid_number_message)
        val button = activity.getString(Lang.ok)
        activity.showSimpleDialog(
            title = title,
            message = message,
            positiveButton = ClickableItem(button),
            negativeButton = null
        )
    }

    /**
     * Only the confirm button carries an action, which is submitSplitBill. The cancel button has
     * none.
     */
    private fun showAddSponsorDialog() {
        mainActivity?.run {
            val message = getString(Lang.split_bill_confirm)
            val confirmText = getString(Lang.confirm)
            val confirmButton = ClickableItem(confirmText) { submitSplitBill() }
            val cancelText = getString(Lang.cancel)
            val cancelButton = ClickableItem(cancelText)
            showSimpleDialog(
                message = message,
                positiveButton = confirmButton,
                negativeButton = cancelButton
            )
        }
    }

    private fun submitSplitBill() {
        // The typed amount is sent as raw text, together with the sponsors currently shown in
        // the sponsor list, including any edited amounts.
        val request = SplitBillRequest(
            viewModel.transactionId,
            null,
            null,
            null,
            binding.amountInput.text.toString(),
            getSponsorAdapter().currentList
        )
        viewModel.submitSplitBill(request)
    }

    /**
     * Both sides are compared in their formatted form. Example: if an existing sponsor's username
     * equals the formatted input, this returns false, so the caller clears the field and shows the
     * invalid-number dialog. The user's own username is rejected the same way.
     */
    private fun isNewSponsor(sponsors: List<SplitBillSponsor>, username: String): Boolean {
        val formatted = username.formatPhoneNumber()
        if (currentProfile?.username == formatted) return false
        val exists = sponsors.any { it.username == formatted }
        return !exists
    }

    /**
     * A new sponsor starts at amount 0.0. It keeps the formatted number as username, which
     * duplicate checks use, and the raw typed text as numberForUI.
     */
    private fun addSponsor(displayName: String) {
        val username = binding.contactEditeText.text.toString()
        val next = SplitBillSponsor(
            amount = 0.0,
            username = username.formatPhoneNumber(),
            numberForUI = username,
            displayName = displayName
        )
        viewModel.addSponsor(next)
        clearInput()
    }

    /**
     * Only fills the field. The sponsor is added later, when the field loses focus.
     */
    private fun fillContactNumber(contactUri: Uri?) {
        val context = mainActivity ?: return
        val phoneNumber = getContactPhone(context, contactUri) ?: return
        binding.contactEditeText.setText(phoneNumber)
    }

    /**
     * Removes spaces before parsing, so "1 500" gives 1500.0. Any text that cannot be parsed gives
     * 0.0, which the amount dialogs then reject as below the minimum.
     */
    private fun parseAmount(amount: String): Double {
        return amount.replace(" ", "").toDoubleOrNull() ?: 0.0
    }

    /**
     * The dialog is prefilled with the amount currently shown. Example: entering "99" shows the
     * minimum-amount error and leaves amountFlow unchanged, while "250" sets amountFlow to 250.0,
     * and its collector redraws yourAmount.
     */
    private fun showAmountDialog() {
        val activity = mainActivity ?: return
        val value = parseAmount(binding.yourAmount.text.toString())
        val message = activity.getString(Lang.enter_amount)
        activity.showAmountInputDialog(message, value) { amt ->
            val amount = parseAmount(amt)
            if (amount < 100) {
                activity.showErrorDialog(message = activity.getString(Lang.min_amount_error, "100"))
                return@showAmountInputDialog
            }
            viewModel.amountFlow.value = amount
        }
    }

    override fun getScreenName(): String = "split_bill"

    /**
     * Changes only the adapter's list and marks the split as manual in the view model. The sponsor
     * is found by equality, so the first equal item is replaced. A later emission of sponsorsFlow
     * replaces this edited list through updateSponsorList. Amounts below 100 are rejected as in
     * showAmountDialog.
     */
    override fun onEditSponsorAmount(item: SplitBillSponsor) {
        val activity = mainActivity ?: return
        val message = activity.getString(Lang.enter_amount)
        activity.showAmountInputDialog(message, item.amount) { amt ->
            val amount = parseAmount(amt)
            if (amount < 100) {
                activity.showErrorDialog(message = activity.getString(Lang.min_amount_error, "100"))
            } else {
                val list = getSponsorAdapter().currentList.toMutableList()
                val idx = list.indexOfFirst { it == item }
                if (idx >= 0) {
                    val updated = list[idx].copy(amount = amount)
                    list[idx] = updated
                    viewModel.setManualSplit(true)
                    getSponsorAdapter().submitList(list)
                }
            }
        }
    }

    /**
     * Removal goes through the view model, and the new list comes back on sponsorsFlow.
     */
    override fun onRemoveSponsor(item: SplitBillSponsor) {
        viewModel.removeSponsor(item)
    }


    override fun onKeyboardHidden() {
        super.onKeyboardHidden()
        binding.contactEditeText.clearFocus()
    }

    /**
     * Valid only after setupViews has installed the adapter, because the cast fails otherwise.
     */
    private fun getSponsorAdapter(): SplitBillSponsorAdapter {
        return binding.summaryList.getAdapter() as SplitBillSponsorAdapter
    }

    private fun getGroupAdapter(): SplitGroupMoneyRequestAdapter {
        return binding.groupRv.getAdapter() as SplitGroupMoneyRequestAdapter
    }

    /**
     * The split button is enabled only while at least one sponsor is listed.
     */
    private fun updateSponsorList(sponsors: List<SplitBillSponsor>) {
        binding.splitButton.isEnabled = sponsors.isNotEmpty()
        getSponsorAdapter().submitList(sponsors)
    }

    /**
     * Reacts only to the error code "user_doesnt_exist", in any letter case, and ignores other
     * codes. The number is read from the field before clearInput empties it, then passed to the
     * invitation dialog.
     */
    private fun handleUserNotFound(authError: OtpError) {
        if (authError.errorCode?.lowercase() == "user_doesnt_exist") {
            val phoneNumber = binding.contactEditeText.text.toString().formatPhoneNumber()
            clearInput()
            mainActivity?.apply {
                showInviteDialog(phoneNumber, "https://merchants.wallet.example/install?ref-id=")
            }
        }
    }

    /**
     * On an empty list only the visibility changes, and the group adapter keeps its previous items
     * hidden.
     */
    private fun updateGroupVisibility(
        groups: List<FriendsGroup>
    ) {
        if (groups.isEmpty()) {
            return setGrantsVisibility(isEmpty = true)
        }
        setGrantsVisibility(false)
        getGroupAdapter().submitList(groups)
    }

    private fun setGrantsVisibility(isEmpty: Boolean) {
        binding.apply {
            groupRv.visibility = if (isEmpty) View.GONE else View.VISIBLE
            newGroup.visibility = if (isEmpty) View.GONE else View.VISIBLE
            createFirstGroup.visibility = if (isEmpty) View.VISIBLE else View.GONE
        }
    }

    /**
     * updatesFlow is passed back into setGroups, and the resulting groups reach the screen through
     * groupsFlow.
     */
    private fun observeViewModel() {
        viewModel.profileFlow.collectWhenStarted(viewLifecycleOwner) { showProfileUsername(it) }
        viewModel.splitBillsFlow.collectWhenStarted(viewLifecycleOwner) {
            mainActivity?.apply {
                showInfoDialog(
                    description = getString(Lang.split_bill_success),
                    call = {
                        mainActivity?.navigateToDestination(Fragments.split_bill_done)
                    }
                )
            }
        }
        // A null friend is ignored. A non-null one completes the lookup that addSponsorFromInput
        // started.
        viewModel.friendsFlow.collectWhenStarted(viewLifecycleOwner) { friend ->
            val displayName = friend?.displayName ?: return@collectWhenStarted
            addSponsor(displayName)
        }
        viewModel.updatesFlow.collectWhenStarted(viewLifecycleOwner) { viewModel.setGroups(it) }
        viewModel.groupsFlow.collectWhenStarted(viewLifecycleOwner) { updateGroupVisibility(it) }
        viewModel.amountFlow.collectWhenStarted(viewLifecycleOwner) { setAmountChanged(it) }
        viewModel.sponsorsFlow.collectWhenStarted(viewLifecycleOwner) { updateSponsorList(it) }
        viewModel.otpErrorFlow.collectWhenStarted(viewLifecycleOwner) { handleUserNotFound(it) }
    }

    private fun setAmountChanged(amount: Double) {
        showYourAmount(amount)
    }

    /**
     * A null profile clears currentProfile and sets shareText to null.
     */
    private fun showProfileUsername(
        profile: Profile?
    ) {
        binding.apply {
            currentProfile = profile
            val phoneNumberWithMask = profile?.username?.formatWithMask("X (XX) XXX XXX", false)
            shareText.text = phoneNumberWithMask
        }
    }

    private fun loadInitialData() {
        viewModel.loadProfile()
        viewModel.loadFriends()
    }

    private fun setupListeners(
    ): View = with(binding) {
        appBar.setOnBackClickListener { finishHost() }

        // Losing focus is what adds a sponsor from typed or contact-filled text.
        contactEditeText.setOnFocusChangeListener { _, isFocused ->
            if (!isFocused) {
                addSponsorFromInput()
            }
        }

        setupEditorActionListener()

        fromContactsButton.setSafeClickListener { launchContactPicker() }
        // The switch only forwards include-self to the view model, which decides how the amount is
        // split.
        splitSwitch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setIncludeSelf(isChecked)
        }

        splitButton.setSafeClickListener { showAddSponsorDialog() }

        yourAmount.setSafeClickListener { showAmountDialog() }

        yourEdit.setSafeClickListener { showAmountDialog() }

        newGroup.setSafeClickListener {
            CreateFriendsGroupFragment.show(mainActivity)
        }

        createFirstGroup.setSafeClickListener {
            CreateFriendsGroupFragment.show(mainActivity)
        }

        editGroup.setSafeClickListener {
            FriendsGroupListFragment.navigate(mainActivity)
        }
    }

    /**
     * setupViews has to come before observeViewModel, because the collectors cast the adapters it
     * installs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupTabs()
        setupListeners()
        observeViewModel()
        // The groups come on a flow without replay: they are loaded when the view lifecycle is
        // CREATED, once the collectors set up above are subscribed.
        viewLifecycleOwner.lifecycleScope.launch { viewLifecycleOwner.withCreated { loadInitialData() } }
    }
}
