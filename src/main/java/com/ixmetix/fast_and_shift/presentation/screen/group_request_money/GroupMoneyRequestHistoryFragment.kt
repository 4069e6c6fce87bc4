/*
 * Lists group money requests in two tabs, "my requests" and "requests to me", both built from one
 * list held by the view model. That list is cached in viewModel.friends and split by the
 * myRequests flag into two RecyclerViews. Only the active tab's list, or the empty layout in its
 * place, is shown. The first time the screen is created friends is null, so loadFriends is called,
 * and each emission of friendsFlow replaces the cache and rebinds both lists. Because the cache
 * lives in the view model, a recreated view rebinds from it without loading again. Only entries
 * under "my requests" are clickable, and a click opens the details screen.
 */
package com.ixmetix.fast_and_shift.presentation.screen.group_request_money

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import app.base.BaseVmFragment
import app.friends.vm.GroupMoneyRequestHistoryViewModel
import app.lifecycle.flows.collectWhenStarted
import app.lifecycle.flows.dp
import app.navigation.bottom.navigateToDestination
import app.ui.adapter.GroupMoneyRequestHistoryAdapter
import app.ui.decoration.DividerDecoration
import com.ixmetix.fast_and_shift.ColorIds
import com.ixmetix.fast_and_shift.Destinations
import com.ixmetix.fast_and_shift.StringIds
import com.ixmetix.fast_and_shift.data.model.response.GroupMoneyRequestHistory
import com.ixmetix.fast_and_shift.databinding.FragmentGroupMoneyRequestHistoryBinding
import com.google.android.material.tabs.TabLayout
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class GroupMoneyRequestHistoryFragment : BaseVmFragment<GroupMoneyRequestHistoryViewModel, FragmentGroupMoneyRequestHistoryBinding>() {

    /**
     * The view model is created with a single null parameter.
     */
    override val viewModel: GroupMoneyRequestHistoryViewModel by viewModel { parametersOf(null) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tabs must exist before setupRecyclerViews reads selectedTabPosition; the first tab added
        // to an empty TabLayout becomes selected, so that position is 0. The listener is attached
        // afterwards, so this initial selection does not reach it.
        setupTabs()
        setupRecyclerViews()
        setupTabListener()
        observeViewModel()
        if (viewModel.friends == null) {
            viewModel.loadFriends()
        }
    }

    private fun setupTabs() {
        binding.tabLayout.apply {
            isVisible = true
            addTab(newTab().setText(context.getString(StringIds.myRequests)))
            addTab(newTab().setText(context.getString(StringIds.requestsToMe)))
        }
    }

    private fun setupRecyclerViews() {
        // Only this adapter gets a click callback; the requests-to-me adapter gets false and none.
        val myRequestsAdapter = GroupMoneyRequestHistoryAdapter(true, ::onRequestClicked)
        val requestsToMeAdapter = GroupMoneyRequestHistoryAdapter(false)
        binding.myRequestsHistoryRv.adapter = myRequestsAdapter
        binding.requestsToMeHistoryRv.adapter = requestsToMeAdapter
        // One decoration instance serves both lists.
        val dividerDecoration = DividerDecoration(
            color = resources.getColor(ColorIds.divider, null),
            inset = 20f.dp,
        )
        binding.myRequestsHistoryRv.addItemDecoration(dividerDecoration)
        binding.requestsToMeHistoryRv.addItemDecoration(dividerDecoration)
        updateAdapters()
        // Before any data arrives friends is null, so the visible state depends on the adapters'
        // item counts at this point.
        updateEmptyState(binding.tabLayout.selectedTabPosition)
    }

    private fun setupTabListener() {
        binding.appBar.setOnBackClickListener { finishHost() }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab returns early and leaves visibility unchanged.
                updateEmptyState(tab?.position ?: return)
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) = Unit
            override fun onTabReselected(tab: TabLayout.Tab?) = Unit
        })
    }

    private fun onRequestClicked(history: GroupMoneyRequestHistory) {
        GroupMoneyRequestHistoryDetailsFragment.open(getMainActivity(), history)
    }

    private fun updateAdapters() {
        // A null cache gives null to both adapters. Otherwise each request lands in exactly one
        // list.
        val myRequests = viewModel.friends?.filter { it.myRequests }
        val requestsToMe = viewModel.friends?.filter { !it.myRequests }
        (binding.myRequestsHistoryRv.adapter as? GroupMoneyRequestHistoryAdapter)?.submitList(myRequests)
        (binding.requestsToMeHistoryRv.adapter as? GroupMoneyRequestHistoryAdapter)?.submitList(requestsToMe)
    }

    /**
     * Position 0 is "my requests" and any other position is treated as "requests to me". For
     * example, position 1 with zero items shows emptyLayout and hides both lists. A missing
     * adapter gives a null count, which is not 0, so the list stays visible.
     */
    private fun updateEmptyState(position: Int) {
        if (position == 0) {
            val isEmpty = binding.myRequestsHistoryRv.adapter?.itemCount == 0
            binding.emptyLayout.isVisible = isEmpty
            binding.myRequestsHistoryRv.isVisible = !isEmpty
            binding.requestsToMeHistoryRv.isVisible = false
        } else {
            val isEmpty = binding.requestsToMeHistoryRv.adapter?.itemCount == 0
            binding.emptyLayout.isVisible = isEmpty
            binding.requestsToMeHistoryRv.isVisible = !isEmpty
            binding.myRequestsHistoryRv.isVisible = false
        }
    }

    private fun observeViewModel() {
        // Tying collection to viewLifecycleOwner binds it to the view, not the fragment, so it
        // stops with each destroyed view.
        viewModel.friendsFlow.collectWhenStarted(viewLifecycleOwner) { onHistoryLoaded(it) }
    }

    private fun onHistoryLoaded(history: List<GroupMoneyRequestHistory>) {
        // Storing the list in the view model lets a recreated view rebind without calling
        // loadFriends again.
        viewModel.friends = history
        updateAdapters()
        updateEmptyState(binding.tabLayout.selectedTabPosition)
    }

    override fun getScreenName(): String {
        return "group_money_request_history"
    }

    companion object Navigator {
        fun open(activity: AppCompatActivity?) {
            activity?.navigateToDestination(Destinations.groupMoneyRequestHistoryFragment)
        }
    }
}
