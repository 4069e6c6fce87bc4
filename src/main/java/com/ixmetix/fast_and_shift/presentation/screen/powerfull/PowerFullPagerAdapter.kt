package com.ixmetix.fast_and_shift.presentation.screen.powerfull

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.base.BaseVmFragment

class PowerFullPagerAdapter(private val fragment: Fragment) : FragmentStateAdapter(fragment) {
    /**
     * Page factories; position 0 is history, 1 is packages.
     */
    private val fragments: List<() -> BaseVmFragment<*, *>> = listOf(
        { PowerFullHistoryFragment.create() },
        { PowerfullPackagesFragment.create() }
    )


    override fun getItemCount(): Int = fragments.size

    /**
     * Builds a new instance for a position each time.
     */
    override fun createFragment(position: Int): Fragment = fragments[position]()
}
