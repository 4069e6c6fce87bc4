/*
 * Shows the friend groups held by FriendsGroupViewModel in a RecyclerView and handles edit, delete
 * and new-group taps. Group lists arrive through dataFlow and go into the adapter, while every
 * statusFlow emission starts a reload. The adapter must be installed by setupList before any group
 * list reaches bindGroups, because adapter() casts whatever adapter the RecyclerView holds.
 */
package com.ixmetix.fast_and_shift.presentation.screen.contact_group

import app.ui.adapter.FriendsGroupAdapter
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.base.BaseVmFragment
import com.ixmetix.fast_and_shift.ColorIds
import com.ixmetix.fast_and_shift.Destinations
import com.ixmetix.fast_and_shift.data.model.response.FriendsGroup
import com.ixmetix.fast_and_shift.databinding.FragmentFriendsGroupListBinding
import app.ui.decoration.DividerDecoration
import app.lifecycle.flows.setOnSafeClickListener as click
import app.lifecycle.flows.collectWhenStarted
import app.lifecycle.flows.dp
import app.friends.vm.FriendsGroupViewModel
import app.navigation.bottom.navigateToDestination
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/** Lists the user's friend groups for bill splitting. */
class FriendsGroupListFragment : BaseVmFragment<FriendsGroupViewModel, FragmentFriendsGroupListBinding>() {
    /**
     * Passes one null parameter to the view model's Koin definition.
     */
    override val viewModel: FriendsGroupViewModel by viewModel { parametersOf(null) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBackAndSplit()
        observeGroups()
        setupList()
        // The first fetch runs after the collectors are set up, so its result reaches the list
        // through dataFlow and bindGroups rather than being returned here.
        viewModel.loadFriendsGroups()
    }

    /**
     * The cast assumes setupList has installed a FriendsGroupAdapter; any other adapter throws
     * ClassCastException.
     */
    private fun adapter(): FriendsGroupAdapter = binding.recyclerView.adapter as FriendsGroupAdapter

    private fun setupList() {
        binding.recyclerView.addItemDecoration(
            DividerDecoration(
                color = resources.getColor(ColorIds.divider, null),
                cornerRadius = 28f.dp
            )
        )
        // onEdit opens the create screen with the existing group, while the split button opens it
        // with none. onDelete hands removal to the view model, so the list changes only when
        // dataFlow emits again.
        binding.recyclerView.adapter = FriendsGroupAdapter(
            onEdit = { group ->
                CreateFriendsGroupFragment.show(getMainActivity(), group)
            },
            onDelete = { group -> viewModel.deleteFriendsGroup(group) }
        )
    }

    private fun observeGroups() {
        viewModel.dataFlow.collectWhenStarted(viewLifecycleOwner, block = ::bindGroups)
        // Every statusFlow value starts a full reload, whatever that value holds. Status changes
        // such as a delete therefore show up as a refetched list rather than a local edit of the
        // adapter.
        viewModel.statusFlow.collectWhenStarted(viewLifecycleOwner) {
            viewModel.loadFriendsGroups()
        }
    }

    private fun bindGroups(groups: List<FriendsGroup>) {
        // Throws ClassCastException through adapter() if setupList has not yet installed a
        // FriendsGroupAdapter.
        adapter().submitList(groups)
    }

    private fun setupBackAndSplit(): View =
        with(binding) {
            appBar.setOnBackClickListener {
                finishHost()
            }
            splitButton.click {
                CreateFriendsGroupFragment.show(getMainActivity())
            }
        }

    override fun getScreenName(): String = "split_bill_group_list"

    companion object {
        fun navigate(activity: AppCompatActivity?) {
            // Does nothing when activity is null.
            activity?.navigateToDestination(Destinations.friends_group_list)
        }
    }
}
