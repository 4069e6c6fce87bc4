/*
 * Runs a screen that shows the user's friend groups next to a history of group money requests, and
 * switches among four layouts depending on which list has content. Two view-model flows deliver
 * the lists. Each list is written back to the view model, submitted to its RecyclerView adapter
 * and followed by a new empty-state check. Adapter positions index into the stored
 * viewModel.friends list, so that list and the adapter's contents must stay the same. Tapping a
 * group leads through a user-selection dialog to the request screen, while history rows open
 * details, a PDF or a wallet transfer request.
 */
package com.ixmetix.fast_and_shift.presentation.screen.group_request_money

import app.core.ClickableItem
import app.core.showSelectionDialog
import app.core.showSimpleDialog
import app.lifecycle.flows.screenWidth
import app.lifecycle.flows.dpToPxSystem
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.ui.adapter.FriendsGroupAdapter2
import adapters.FriendsGroupListener
import app.ui.adapter.GroupMoneyRequestAdapter
import app.ui.adapter.SelectionItem
import app.base.BaseVmFragment
import app.ui.decoration.DividerDecoration
import app.navigation.bottom.navigateToDestination
import app.core.showSelectFriendsDialog as showGroupUsersDialog
import app.lifecycle.flows.dpToPxFloat
import app.lifecycle.flows.setOnSafeClickListener
import app.lifecycle.flows.collectWhenStarted
import app.friends.vm.FriendsGroupViewModel
import com.ixmetix.fast_and_shift.AppDrawables
import com.ixmetix.fast_and_shift.ColorIds
import com.ixmetix.fast_and_shift.Destinations
import com.ixmetix.fast_and_shift.ResourceIds2
import com.ixmetix.fast_and_shift.data.model.response.FriendsGroup
import com.ixmetix.fast_and_shift.data.model.response.GroupMoneyRequestHistory
import com.ixmetix.fast_and_shift.data.model.response.deepCopy
import com.ixmetix.fast_and_shift.databinding.FragmentGroupMoneyRequestBinding
import com.ixmetix.fast_and_shift.presentation.screen.contact_group.CreateFriendsGroupFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class GroupMoneyRequestFragment :
    BaseVmFragment<FriendsGroupViewModel, FragmentGroupMoneyRequestBinding>() {

    override val viewModel: FriendsGroupViewModel by viewModel()
    override fun getScreenName(): String = "group_money_request"

    companion object {
        /**
         * With a null activity nothing is navigated.
         */
        fun show(activity: AppCompatActivity?) {
            activity?.let {
                it.navigateToDestination(
                    Destinations.groupMoneyRequestFragment
                )
            }
        }
    }

    /**
     * Observers are registered before the adapters exist. setupGroupList and setupHistoryList then
     * submit whatever lists the view model already holds, and the two load calls come last so that
     * their results arrive through the observers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        setupClickListeners()
        updateEmptyState()
        setupGroupList()
        setupHistoryList()
        viewModel.loadFriendsGroups()
        viewModel.loadFriends()
    }

    // Update empty state visibility using friendsGroups and transferRequests
    private fun updateEmptyState() {
        // While either list is still null this returns without touching any visibility, so the
        // current views stay until both lists have been delivered at least once.
        val friendsGroups = viewModel.friends ?: return
        val transferRequests = viewModel.friendsGroups ?: return

        // The first case that matches wins. For example, groups [A] with history [] shows
        // showNoHistoryState, and groups [] with history [H] shows showHistoryOnly.
        when {
            // Both lists are empty
            friendsGroups.isEmpty() && transferRequests.isEmpty() -> {
                showEmptyScreen()
            }

            // Transfer requests is empty but friends groups has content
            transferRequests.isEmpty() -> {
                showNoHistoryState()
            }

            // Transfer requests has content but friends groups is empty
            friendsGroups.isEmpty() -> {
                showHistoryOnly()
            }

            // Both lists have content
            else -> {
                showAllLists()
            }
        }
    }

    // Empty state - when both lists are empty
    private fun showEmptyScreen() = with(binding) {
        groupRv.visibility = View.GONE
        newGroup.visibility = View.GONE
        historyRv.visibility = View.GONE

        emptyLayout.visibility = View.VISIBLE
        createButton.visibility = View.VISIBLE

        // Only the two states that show emptyLayout set the header image and texts.
        // showHistoryOnly and showAllLists hide emptyLayout instead and leave those views as they
        // were.
        headerImage.setImageResource(AppDrawables.emptyStateImage)
        subtitleText.setText(getString(ResourceIds2.emptyStateSubtitle))
        titleText.setText(getString(ResourceIds2.emptyStateTitle))
    }

    // When only friends groups has content (no transfer requests)
    private fun showNoHistoryState() = with(binding) {
        groupRv.visibility = View.VISIBLE
        newGroup.visibility = View.VISIBLE
        historyRv.visibility = View.GONE

        emptyLayout.visibility = View.VISIBLE
        createButton.visibility = View.GONE

        headerImage.setImageResource(AppDrawables.noHistoryImage)
        subtitleText.setText(getString(ResourceIds2.noHistorySubtitle))
        titleText.setText("") // Clear title
    }

    // State when transfer requests has content but friends groups is empty
    private fun showHistoryOnly() = with(binding) {
        groupRv.visibility = View.GONE
        newGroup.visibility = View.GONE
        historyRv.visibility = View.VISIBLE

        emptyLayout.visibility = View.GONE
        createButton.visibility = View.VISIBLE
    }

    // State when both lists have content
    private fun showAllLists() = with(binding) {
        groupRv.visibility = View.VISIBLE
        newGroup.visibility = View.VISIBLE
        historyRv.visibility = View.VISIBLE

        emptyLayout.visibility = View.GONE
        createButton.visibility = View.GONE
    }

    private fun updateGroups(friendsGroups: List<FriendsGroup>) {
        // The list is stored before it is submitted, so onGroupSelected and showGroupOptions look
        // up positions in the same list the adapter shows. If no adapter is attached yet, the list
        // is still stored and setupGroupList submits it later.
        viewModel.friends = friendsGroups
        (binding.groupRv.adapter as? FriendsGroupAdapter2)?.run {
            submitList(friendsGroups)
        }

        updateEmptyState() // Update empty state on data change
    }

    private fun updateHistory(transferRequests: List<GroupMoneyRequestHistory>) {
        // The stored history list is the one the adapter receives and the one updateEmptyState
        // reads afterwards.
        viewModel.friendsGroups = transferRequests
        (binding.historyRv.adapter as? GroupMoneyRequestAdapter)?.submitList(
            viewModel.friendsGroups
        )

        updateEmptyState() // Update empty state on data change
    }

    private fun setupClickListeners() = with(binding) {
        appBar.setOnBackClickListener {
            finishHost()
        }

        // newGroup and createButton open the same creation screen. The empty-state functions
        // decide which of the two is visible: createButton in the empty and history-only states,
        // newGroup whenever groups exist.
        newGroup.setOnSafeClickListener {
            openCreateGroup()
        }

        createButton.setOnSafeClickListener {
            openCreateGroup()
        }

        appBar.setOnFirstActionBtnClickListener {
            openHistoryScreen()
        }
    }

    private fun onGroupSelected(adapterPosition: Int) {
        // A click that arrives before any groups are stored is ignored.
        val group = viewModel.friends?.get(adapterPosition) ?: return
        trackClick("group_money_request_users_multiselect")
        // A group with no users shows a dialog naming the group instead of the selection dialog.
        if (group.users.isEmpty()) {
            showEmptyGroupDialog(group.name)
        } else {
            showUserSelection(group)
        }
    }

    private fun showGroupOptions(position: Int) {
        val group = viewModel.friends?.get(position) ?: return

        // Both callbacks capture the group looked up when the dialog opens, not at click time.
        val items = listOf(
            SelectionItem(
                titleRes = ResourceIds2.editGroup,
                iconRes = AppDrawables.editIcon,
                onClickListener = { openEditGroup(group) }
            ),
            SelectionItem(
                titleRes = ResourceIds2.deleteGroup,
                iconRes = AppDrawables.deleteIcon,
                onClickListener = { deleteGroup(group) }
            )
        )

        // If mainActivity is null, no dialog is shown.
        mainActivity?.apply {
            showSelectionDialog(
                items = items
            )
        }
    }

    private fun showEmptyGroupDialog(groupName: String?) {
        val activity = mainActivity ?: return
        activity.showSimpleDialog(
            title = getString(ResourceIds2.emptyGroupTitle, groupName),
            message = getString(ResourceIds2.emptyGroupMessage),
            positiveButton = ClickableItem(getString(ResourceIds2.okButton))
        )
    }

    private fun showUserSelection(group: FriendsGroup) {
        // The first callback writes each selected flag straight into group.users, which is the
        // list the copy in the second callback is built from.
        mainActivity?.showGroupUsersDialog(
            group,
            { position, selected ->
                group.users[position].selected = selected
            },
            { _ ->
                // The request works on a copy so the selection does not alter the stored group
                val copiedGroup = group.copy(users = group.users.map { it.deepCopy() })
                GroupMoneyRequestCreateFragment.open(mainActivity, copiedGroup)
            }
        )
    }

    private fun openEditGroup(group: FriendsGroup) {
        CreateFriendsGroupFragment.show(
            activity = mainActivity,
            group = group
        )
    }

    private fun deleteGroup(group: FriendsGroup) {
        // The screen changes only through the flows observed in observeViewModel; nothing here
        // updates the lists directly.
        viewModel.deleteFriendsGroup(group)
    }

    private fun handleHistoryClick(item: GroupMoneyRequestHistory) {
        // Requests without an amount open their attachment
        if (item.totalRequestedAmount == null || item.totalRequestedAmount == 0.toDouble()) {
            PdfViewerFragment.open(
                activity = mainActivity,
                uri = item.attachment,
                transferRequestId = item.transferRequestId
            )
            return
        }

        // For any other amount, the request id is converted to Int and passed on, and a null id
        // skips the request. For example, an amount of 0.0 takes the PDF path, while 50.0 with an
        // id takes this path.
        item.transferRequestId?.toInt()?.let { viewModel.requestTransferWallet(it) }
    }

    private fun openHistoryDetails(item: GroupMoneyRequestHistory) {
        GroupMoneyRequestHistoryDetailsFragment.open(
            activity = mainActivity,
            data = item
        )
    }

    private fun openCreateGroup() {
        CreateFriendsGroupFragment.show(
            activity = mainActivity
        )
    }

    private fun observeViewModel() = with(viewModel) {
        val loadingView = binding.loadingLayout.loadingView
        // The loading view follows connectionStatus for as long as the view lifecycle lasts.
        connectionStatus.observe(viewLifecycleOwner) { state ->
            handleLoadingState(state, loadingView)
        }

        // Group lists and history lists come through separate flows, and each one triggers its own
        // empty-state check.
        dataFlow.collectWhenStarted(viewLifecycleOwner) {
            updateGroups(it)
        }
        eventFlow.collectWhenStarted(viewLifecycleOwner) {
            updateHistory(it)
        }
        statusFlow.collectWhenStarted(viewLifecycleOwner) {
            // The emitted value is ignored; any emission on statusFlow triggers loadFriendsGroups
            // again.
            loadFriendsGroups()
        }
    }

    private fun openHistoryScreen() {
        GroupMoneyRequestHistoryFragment.open(mainActivity)
    }

    private fun setupGroupList() {
        // Calculate responsive scale
        val context = context ?: return
        val screenWidth = context.screenWidth()
        // This is the reference width in pixels of 56 dp plus 2.7 tiles of 99 dp plus three 12 dp
        // gaps, which is 359.3 dp in total.
        val groupWidth =
            dpToPxFloat(56f) +
                    (dpToPxFloat(99f) * 2.7f) +
                    (dpToPxFloat(12f) * 3)
        // Free screen width divided by the reference width. For example, a 360 dp wide screen at
        // density 1 gives (360 - 16) / 359.3 ≈ 0.957.
        val scale = (screenWidth - dpToPxSystem(16)) / groupWidth

        val params = binding.newGroup.layoutParams as ViewGroup.MarginLayoutParams
        // The newGroup tile keeps its proportions because its width and height are multiplied by
        // the same scale.
        params.width = (params.width * scale).toInt()
        params.height = (params.height * scale).toInt()
        binding.newGroup.layoutParams = params

        // Initialize adapter with an inner listener implementation
        val adapter = FriendsGroupAdapter2(scale, object : FriendsGroupListener {

            override fun onGroupClick(position: Int) {
                // Start multi-selection flow
                onGroupSelected(position)
            }

            override fun onGroupOptionsClick(position: Int) {
                // Show options (Edit / Delete)
                showGroupOptions(position)
            }
        })

        binding.groupRv.adapter = adapter

        // At this point viewModel.friends may still be null if the groups have not arrived yet;
        // updateGroups submits them later.
        adapter.submitList(viewModel.friends)
    }

    private fun setupHistoryList() {
        // A row's click opens the details, while its action button goes through handleHistoryClick.
        val onItemClick: (GroupMoneyRequestHistory) -> Unit = { item ->
            openHistoryDetails(item)
        }

        val onActionButtonClick: (GroupMoneyRequestHistory) -> Unit = { item ->
            handleHistoryClick(item)
        }

        val adapter = GroupMoneyRequestAdapter(onItemClick, onActionButtonClick)
        binding.historyRv.adapter = adapter
        // viewModel.friends history is submitted as it stands, possibly null, and updateHistory
        // replaces it when the flow emits.
        adapter.submitList(viewModel.friendsGroups)

        // The divider colour is resolved without a theme, and each divider is inset by 20 dp.
        val dividerDecoration = DividerDecoration(
            color = resources.getColor(ColorIds.divider, null),
            inset = dpToPxFloat(20f)
        )

        binding.historyRv.addItemDecoration(dividerDecoration)
    }
}
