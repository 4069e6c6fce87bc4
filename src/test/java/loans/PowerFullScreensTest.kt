package loans

import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.presentation.screen.powerfull.PowerFullCreateOrderFragment
import org.junit.Test
import com.ixmetix.fast_and_shift.databinding.ItemPowerfullPackageBinding
import com.ixmetix.fast_and_shift.presentation.screen.pay.PayFragment
import com.ixmetix.fast_and_shift.presentation.screen.powerfull.PowerFullHistoryFragment
import com.ixmetix.fast_and_shift.presentation.screen.powerfull.PowerfullFragment
import com.ixmetix.fast_and_shift.presentation.screen.powerfull.PowerfullPackagesFragment
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** PowerFull power-bank rental, each screen opened in the running app against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class PowerFullScreensTest : ScreenJobs() {

    @Suppress("UNCHECKED_CAST")
    private fun orders() = (call("GET", "powerfull/get-list") as Map<String, Any?>)["orders"] as List<Map<String, Any?>>

    @Test
    fun aPowerBankIsRentedAtTheScannedStation() {
        PowerFullCreateOrderFragment.open(activity, "https://powerfull.example/PF-001")
        waitForText(activity.getString(R.string.power_full_create_dialog_title))
        waitFor { orders().singleOrNull { it["cabinet_id"] == "PF-001" } }
    }

    @Test
    fun aSecondPowerBankIsRefusedUntilTheFirstIsPaid() {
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
    fun theHistoryListsTheRentalInProgress() {
        call("POST", "powerfull/create", mapOf("qr_data" to "PF-001"))
        open<PowerFullHistoryFragment>(R.id.powerfullHistoryFragment)
        waitForText("Mall Centre")
    }
}
