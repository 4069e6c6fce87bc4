/*
 * Hosts the history screen: a tabbed view pager with a toolbar whose first action opens a filter
 * dialog. On view creation it wires the toolbar clicks, builds the tabs, starts observing the view
 * model's selection state and picks the toolbar mode from the parent container. Filters flow out
 * of the view model as a map, go to FilterFragment as FilterData items, and come back through
 * applyFilters into updateFilters.
 */
package com.ixmetix.fast_and_shift.presentation.screen.history

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import app.base.BaseVmFragment
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.model.clean.FilterData
import com.ixmetix.fast_and_shift.databinding.FragmentHistoryBinding
import com.ixmetix.fast_and_shift.presentation.screen.filter.FilterFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.lifecycle.flows.collectLatestWhenStarted
import history.FilterViewModel
import history.HistoryPagerAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class HistoryFragment : BaseVmFragment<FilterViewModel, FragmentHistoryBinding>() {
    override fun getScreenName(): String = "navigation_history"

    override val viewModel by viewModel<FilterViewModel>()



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindToolbarListeners()
        setupTabs()
        observeViewModel()
        adjustToolbarForParent()
    }



    private fun observeViewModel() {
        // Handles values only while the view lifecycle is at least RESUMED; a newer value cancels
        // any handler still running for the previous one.
        viewModel.selectionState.collectLatestWhenStarted(
            viewLifecycleOwner,
            Lifecycle.State.RESUMED,
            ::handleSelectionState,
        )
    }

    private fun adjustToolbarForParent() {
        val parent = view?.parent as? ViewGroup

        // Inside history_container the toolbar shows a back button; elsewhere the first action is
        // shown. The tab listener can later change that action's visibility.
        if (parent?.id == R.id.history_container) {
            binding.appBar.showBackButton()
        } else {
            binding.appBar.setFirstActionBtnVisibility(true)
        }
    }

    private fun bindToolbarListeners() {
        binding.appBar.apply {
            setOnFirstActionBtnClickListener(::onFirstActionClicked)
            setOnBackClickListener(::onBackClicked)
        }
    }

    private fun openFilter() {
        // Each map entry becomes a FilterData with 0 as its first argument. The result comes back
        // through applyFilters.
        FilterFragment.setFilterResultListener(
            mainActivity,
            viewModel.filters.map { FilterData(0, it.toPair()) },
            ::applyFilters,
        )
    }

    private fun updateFirstActionState(selected: Boolean) {
        binding.appBar.setFirstActionBtnSelected(selected)
    }



    private fun setupTabs() {
        binding.viewPager.adapter = HistoryPagerAdapter(this)
        // Swiping is off, so pages change only through tab taps.
        binding.viewPager.isUserInputEnabled = false

        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            setTabTitle(tab, position)
        }.attach()

        binding.tabLayout.addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // The first action is visible only on tab 0; a null tab hides it.
                    binding.appBar.setFirstActionBtnVisibility(tab?.position == 0)
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    // no action
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                    // no action
                }
            },
        )
    }

    private fun setTabTitle(
        tab: TabLayout.Tab,
        position: Int,
    ) {
        // Any position other than 0 or 1 gets the third title.
        tab.text = when (position) {
            0 -> getString(R.string.history_tab_first)
            1 -> getString(R.string.history_tab_second)
            else -> getString(R.string.history_tab_third)
        }
    }

    private fun onFirstActionClicked(view: View) {
        openFilter()
    }

    private fun onBackClicked(view: View) {
        mainActivity?.onBackPressedDispatcher?.onBackPressed()
    }

    private fun applyFilters(filters: List<FilterData>?) {
        // A null result leaves the filters unchanged. Otherwise the pairs become a map, and for
        // duplicate keys the last one wins: [(a,1),(a,2)] gives {a=2}.
        filters?.let { filterList ->
            viewModel.updateFilters(filterList.associate { it.filter })
        }
    }

    /**
     * A selected state marks the filter action as selected.
     */
    private fun handleSelectionState(selected: Boolean) {
        updateFirstActionState(selected)
    }
}
