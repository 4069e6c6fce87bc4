package history

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.navigation.NavigationBarMenuView
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.databinding.FragmentFilterBinding
import com.ixmetix.fast_and_shift.databinding.FragmentNewNavigationBinding
import com.ixmetix.fast_and_shift.databinding.ItemHistoryBinding
import com.ixmetix.fast_and_shift.presentation.screen.split_bill.SplitDetailsFragment
import com.ixmetix.fast_and_shift.presentation.screen.filter.FilterFragment
import com.ixmetix.fast_and_shift.presentation.screen.history.HistoryFragment
import com.ixmetix.fast_and_shift.presentation.screen.history.spending_group.SpendingGroupHistoryFragment
import com.ixmetix.fast_and_shift.presentation.screen.history.spendings.SpendingFragment
import com.ixmetix.fast_and_shift.presentation.screen.history.subgroup.SpendingSubGroupFragment
import com.ixmetix.fast_and_shift.presentation.screen.history_check.HistoryCheckFragment
import com.ixmetix.fast_and_shift.presentation.screen.history.yerevan_city.YerevanCityHistoryFragment
import com.ixmetix.fast_and_shift.presentation.screen.navigation.NavigationFragment
import java.time.Duration
import loans.ScreenJobs
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

/** History, its filter, spending, a receipt and the Yerevan City history, opened from the bottom bar of the running app (on a tall screen, so lists show their rows) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class HistoryScreensTest : ScreenJobs() {

    /** The home screen asks for every next frame, so frames (layout, screen changes) come only as the clock moves. */
    private fun frames() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun see(text: String, root: () -> View? = { null }) = waitFor { frames(); texts(root()).firstOrNull { it.contains(text) } }

    private inline fun <reified F : Fragment> showing(): F = waitFor { frames(); screens().filterIsInstance<F>().lastOrNull { it.isResumed && it.view != null } }

    private fun openHistoryTab(andThen: () -> Unit = {}): HistoryFragment {
        ShadowChoreographer.setPaused(true)
        seedHistory()
        andThen()
        val bar = FragmentNewNavigationBinding.bind(open<NavigationFragment>(R.id.mainDestination).requireView()).bottomNavView
        waitFor { (bar.getChildAt(0) as NavigationBarMenuView).findItemView(R.id.historyFragment) }.tap()
        return showing()
    }

    private fun shows(text: String) = texts().any { it.contains(text) }

    @Test
    fun theHistoryTabListsThePayments() {
        openHistoryTab()
        see("Account refill")
        see("Top-up from")
    }

    /** Opens the history tab's filter, picks [choice] and applies it. */
    private fun filterBy(choice: (FragmentFilterBinding) -> View) {
        openHistoryTab()
        see("Account refill")
        showing<HistoryTabFragment>().binding.dateText.tap()
        val filter = FragmentFilterBinding.bind(showing<FilterFragment>().requireView())
        choice(filter).performClick()
        filter.btnFilter.tap()
    }

    @Test
    fun theFilterNarrowsTheHistoryToIncomingPayments() {
        filterBy { it.radioButtonIn }
        waitFor { frames(); !shows("Account refill") && shows("Top-up from") }
    }

    @Test
    fun theFilterNarrowsTheHistoryToCardPayments() {
        @Suppress("UNCHECKED_CAST")
        val guid = ((call("GET", "account/list") as Map<String, Any?>)["accounts"] as List<Map<String, Any?>>).first()["guid"]
        @Suppress("UNCHECKED_CAST")
        val card = (call("GET", "card/list") as List<Map<String, Any?>>).first()["id"]
        call("POST", "refill/between/accounts", mapOf("refill_type" to "account", "account_guid" to guid, "amount" to 3_000.0, "payment_method" to "attached_card", "payment_method_id" to card))
        filterBy { it.radioButtonCard }
        waitFor { frames(); !shows("Account refill") && !shows("Top-up from") && shows("Transfer between own accounts") }
    }

    @Test
    fun aSpendingGroupOpensItsSubGroupsAndPayments() {
        openHistoryTab().binding.tabLayout.getTabAt(1)!!.view.tap()
        val spending = showing<SpendingFragment>()
        see("Account refill") { spending.view }
        spending.binding.spendingRecycler.tapRow(0)
        val group = showing<SpendingSubGroupFragment>()
        see("balance") { group.view }
        group.binding.historyRecycler.tapRow(0)
        val payments = showing<SpendingGroupHistoryFragment>()
        see("Account refill") { payments.view }
        assertFalse(texts(payments.view).any { it.contains("Top-up from") })
    }

    @Test
    fun aSplitPaymentOpensItsSplitDetails() {
        @Suppress("UNCHECKED_CAST")
        fun refill() = ((call("GET", "transaction/history") as Map<String, Any?>)["transactions"] as List<Map<String, Any?>>).first { it["label"] == "Account refill" }
        openHistoryTab { call("POST", "request/split-bills", mapOf("transaction_id" to refill()["id"], "sponsors" to listOf(mapOf("username" to "+37499000002", "amount" to 2_500.0)))) }
        see("Account refill")
        ItemHistoryBinding.bind(waitFor { showing<HistoryTabFragment>().binding.historyRecycler.findViewHolderForAdapterPosition(0) }.itemView).statusIcon.tap()
        val details = showing<SplitDetailsFragment>()
        see("Second User") { details.view }
    }

    @Test
    fun theYerevanCityHistoryIsSearched() {
        seedHistory()
        val screen = open<YerevanCityHistoryFragment>(R.id.yerevanCityHistoryFragment)
        @Suppress("UNCHECKED_CAST")
        val rows = (call("GET", "transaction/history") as Map<String, Any?>)["transactions"] as List<Map<String, Any?>>
        val topUp = rows.first { (it["label"] as String).startsWith("Top-up from") }["total_amount"].toString()
        val refill = rows.first { it["label"] == "Account refill" }["total_amount"].toString()
        waitForText(topUp) { screen.view }
        screen.binding.searchView.setQuery("refill", true)
        waitFor { texts(screen.view).let { shown -> refill in shown && topUp !in shown } }
    }

    @Test
    fun aPaymentOpensItsReceipt() {
        openHistoryTab()
        see("Account refill")
        showing<HistoryTabFragment>().binding.historyRecycler.tapRow(0)
        @Suppress("UNCHECKED_CAST")
        val refill = ((call("GET", "transaction/history") as Map<String, Any?>)["transactions"] as List<Map<String, Any?>>).first { it["label"] == "Account refill" }
        val receipt = showing<HistoryCheckFragment>()
        waitFor { frames(); receipt.binding.detailText.text.toString().takeIf { it == refill["receipt_id"] } }
    }
}
