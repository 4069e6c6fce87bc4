package history

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ixmetix.fast_and_shift.presentation.screen.history.spendings.SpendingFragment

/**
 * FragmentStateAdapter asks createFragment for a fragment when a page is needed. This adapter
 * builds a new instance from a list of factories each time.
 */
class HistoryPagerAdapter(private val fragment: Fragment) : FragmentStateAdapter(fragment) {
    /**
     * Tab order is history, then spending, then incoming.
     */
    private val fragments = listOf<() -> Fragment>(
        { HistoryTabFragment() },
        { SpendingFragment.newInstance(SpendingFragment.SpendingTab.Spending) },
        { SpendingFragment.newInstance(SpendingFragment.SpendingTab.Incoming) },
    )

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]()
}
