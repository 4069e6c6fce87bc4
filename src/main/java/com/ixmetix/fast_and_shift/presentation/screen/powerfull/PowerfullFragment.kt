/*
 * Hosts a tabbed pager whose pages come from PowerFullPagerAdapter, with tab titles chosen by
 * position, and wires the app bar's back and first-action buttons. The first action logs an
 * analytics event and moves to the stations map screen, while the companion's open navigates here
 * from any FragmentActivity.
 */
package com.ixmetix.fast_and_shift.presentation.screen.powerfull

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.base.BaseBindingFragment
import com.ixmetix.fast_and_shift.AnalyticsEvents
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.databinding.FragmentPowerfullBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.navigation.bottom.navigateToDestination

class PowerfullFragment : BaseBindingFragment<FragmentPowerfullBinding>() {

    override fun getScreenName(): String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewPager()
        bindListeners()
    }

    private fun setupViewPager() = with(binding) {
        val adapter = PowerFullPagerAdapter(this@PowerfullFragment)
        viewPager.run {
            this.adapter = adapter
            // Swiping is turned off, so the page changes only when a tab is tapped through the
            // mediator attached below.
            isUserInputEnabled = false
        }
        // Position 0 gets the powerfull title and every other position gets the map title, so a
        // third page would also be labelled as the map.
        TabLayoutMediator(tabLayout, viewPager) { tab: TabLayout.Tab, position: Int ->
            tab.text = if (position == 0) {
                getString(R.string.powerfull)
            } else {
                getString(R.string.powerfull_map)
            }
        }.attach()
    }

    private fun bindListeners() = with(binding) {
        appBar.run {
            setOnBackClickListener { finishHost() }
            setOnFirstActionBtnClickListener {
                // The event is logged only while mainActivity is non-null, but the navigation
                // below runs either way.
                mainActivity?.let {
                    AnalyticsEvents.logCustomEvent(it, "powerfull_history_map_button_click")
                }
                navigateTo(R.id.powerfullStationsFragment)
            }
        }
    }

    companion object {
        /**
         * The screen opens with the navigation's default transitions; animate is not used.
         */
        fun open(activity: FragmentActivity, animate: Int? = null) {
            activity.navigateToDestination(
                R.id.powerfullFragment
            )
        }
    }
}
