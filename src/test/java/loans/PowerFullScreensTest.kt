package loans

import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.presentation.screen.powerfull.PowerFullCreateOrderFragment
import org.junit.Test
import com.ixmetix.fast_and_shift.databinding.ItemPowerfullPackageBinding
import com.ixmetix.fast_and_shift.presentation.screen.pay.PayFragment
import com.ixmetix.fast_and_shift.presentation.screen.powerfull.PowerFullHistoryFragment
import com.ixmetix.fast_and_shift.presentation.screen.powerfull.PowerfullFragment
import com.ixmetix.fast_and_shift.presentation.screen.powerfull.PowerfullPackagesFragment
import android.net.Uri
import com.ixmetix.fast_and_shift.databinding.ItemPowerfullHistoryBinding
import com.ixmetix.fast_and_shift.presentation.screen.powerfull.PowerFullPayFragment
import org.junit.Assert.assertEquals
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** PowerFull power-bank rental, each screen opened in the running app against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class PowerFullScreensTest : ScreenJobs() {

    @Suppress("UNCHECKED_CAST")
    private fun orders() = (call("GET", "powerfull/get-list") as Map<String, Any?>)["orders"] as List<Map<String, Any?>>

    @Test
    fun aSecondPowerBankIsRefusedUntilTheFirstIsReturned() {
        call("POST", "powerfull/create", mapOf("qr_data" to "PF-002"))
        PowerFullCreateOrderFragment.open(activity, "https://powerfull.example/PF-001")
        waitForText("Return the power bank you have first")
    }

    @Test
    fun aPackageIsChosenAndItsPaymentOpens() {
        open<PowerfullFragment>(R.id.powerfullFragment).binding.viewPager.currentItem = 1
        val packages = shown<PowerfullPackagesFragment>().binding.packagesList
        waitFor { packages.adapter?.itemCount == 2 }
        waitFor { packages.findViewHolderForAdapterPosition(0) }.itemView.let(ItemPowerfullPackageBinding::bind).activate.tap()
        shown<PayFragment>()
    }

    @Test
    fun aBoughtPackageShowsAsCurrentAndInTheRentalHistory() {
        createPin()
        call("POST", "powerfull/create", mapOf("qr_data" to "PF-001"))
        open<PowerfullFragment>(R.id.powerfullFragment).binding.viewPager.currentItem = 1
        val packages = shown<PowerfullPackagesFragment>().binding.packagesList
        waitFor { packages.findViewHolderForAdapterPosition(0) }.itemView.let(ItemPowerfullPackageBinding::bind).activate.tap()
        shown<PayFragment>().binding.run { amountEditText.type("1500"); nextButton.tap() }
        enterPin()
        waitFor { (call("GET", "powerfull/memberships") as Map<*, *>)["current_membership"] }

        open<PowerfullFragment>(R.id.powerfullFragment).binding.viewPager.currentItem = 1
        val shownPackages = shown<PowerfullPackagesFragment>().binding.packagesList
        // The package bought shows above the two on offer.
        waitFor { shownPackages.adapter?.itemCount?.takeIf { it == 3 } }
        open<PowerFullHistoryFragment>(R.id.powerfullHistoryFragment)
        waitForText(activity.getString(R.string.powerfull_client_membership_active_currency_amount_format_currency))
    }

    @Test
    fun theHistoryListsTheRentalInProgress() {
        call("POST", "powerfull/create", mapOf("qr_data" to "PF-001"))
        open<PowerFullHistoryFragment>(R.id.powerfullHistoryFragment)
        waitForText("Mall Centre")
    }

    @Test
    fun aPowerBankRentedByTheStationsLinkIsReturnedThenPaidFromTheHistory() {
        createPin()
        activity.handleDeeplink(Uri.parse("fastandshift://order?type=POWER_FULL&guid=" + Uri.encode("https://app.powerfull.am/PF-001")))
        waitForText(activity.getString(R.string.power_full_create_dialog_title))
        // 40 minutes later the bank goes into another station's cabinet: 35 charged minutes at 4.99 AMD.
        server.backend.returnPowerBank(waitFor { orders().singleOrNull() }["powerbank_id"] as String, "PF-002", System.currentTimeMillis() + 40 * 60_000)
        tapText(activity.getString(R.string.to_orders))
        val list = shown<PowerFullHistoryFragment>().binding.historyList
        waitFor { list.findViewHolderForAdapterPosition(1) }.itemView.let(ItemPowerfullHistoryBinding::bind).payButton.tap()
        val pay = shown<PowerFullPayFragment>()
        waitFor { pay.binding.nextButton.isEnabled }
        pay.binding.nextButton.tap()
        enterPin()
        waitFor { orders().single()["status"] == "completed" }
        @Suppress("UNCHECKED_CAST")
        assertEquals(150_000.0 - 35 * 4.99, (call("GET", "user/balance") as Map<String, Any?>)["balance"] as Double, 0.001)
    }
}
