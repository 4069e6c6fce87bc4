package loans

import com.ixmetix.fast_and_shift.presentation.screen.cars_and_fines.fines.FinesPayFragment
import com.ixmetix.fast_and_shift.presentation.screen.cars_and_fines.MyCarFragment
import com.ixmetix.fast_and_shift.presentation.screen.cars_and_fines.CarsAndFinesFragment
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.databinding.ItemCarsAndFinesBinding
import com.ixmetix.fast_and_shift.presentation.screen.cars_and_fines.add_car.AddCarFragment
import com.ixmetix.fast_and_shift.presentation.screen.cars_and_fines.driver_score.CheckFinePointsFragment
import com.ixmetix.fast_and_shift.presentation.screen.cars_and_fines.driver_score.FinePointsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Cars, fines and penalty points, each screen opened in the running app against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class CarsScreensTest : ScreenJobs() {

    @Suppress("UNCHECKED_CAST")
    private fun cars() = call("GET", "car/list") as List<Map<String, Any?>>

    @Test
    fun aCarIsAdded() {
        val screen = open<AddCarFragment>(R.id.addCarFragment)
        screen.binding.plateEdit.type("35OS123")
        screen.binding.certEdit.type("AB123456")
        screen.binding.addCarButton.tap()
        waitFor { cars().singleOrNull { it["plate_number"] == "35OS123" } }
        waitForText(activity.getString(R.string.success_message))
    }

    @Test
    fun aCarsFinesAreSeenFromTheCarsListAndPaidFromTheBalance() {
        createPin()
        loadProfile()
        call("POST", "car/add", mapOf("plate_number" to "35OS123", "cert_number" to "AB123456"))
        val list = open<CarsAndFinesFragment>(R.id.carsAndFinesFragment)
        waitForText("35OS123")
        waitFor { list.binding.carsRecycler.findViewHolderForAdapterPosition(0) }.itemView.let(ItemCarsAndFinesBinding::bind).beneficiaryLayout.tap()
        val car = shown<MyCarFragment>()
        waitFor { car.binding.finesCount.text.toString() == "2" }
        car.binding.finesLayout.tap()
        val fines = shown<FinesPayFragment>()
        waitFor { fines.binding.recyclerView.adapter?.itemCount == 2 && fines.binding.nextButton.isEnabled }
        fines.binding.nextButton.tap()
        enterPin()
        waitFor { cars().single()["car_fines_count"] == 0 }
        @Suppress("UNCHECKED_CAST")
        assertEquals(150_000.0 - 36_000 - 13_000, (call("GET", "user/balance") as Map<String, Any?>)["balance"])
    }

    @Test
    fun aCarWithoutItsCertificateIsNotSent() {
        val screen = open<AddCarFragment>(R.id.addCarFragment)
        screen.binding.plateEdit.type("35OS123")
        screen.binding.addCarButton.tap()
        Thread.sleep(500)
        idle()
        assertFalse(cars().any())
    }

    @Test
    fun aDriversPenaltyPointsAreLookedUpBySocialNumber() {
        val screen = open<CheckFinePointsFragment>(R.id.checkFinePointsFragment)
        screen.binding.ssn.type("1234567893")
        screen.binding.checkFinePointsButton.tap()
        @Suppress("UNCHECKED_CAST")
        waitFor { (call("GET", "license-point/get-list") as List<Map<String, Any?>>).singleOrNull { it["ssn"] == "1234567893" } }
    }

    @Test
    fun theLicencesPenaltyPointsAreListed() {
        call("POST", "license-point/add/ssn", mapOf("ssn" to "1234567893"))
        FinePointsFragment.show(activity)
        shown<FinePointsFragment>()
        waitForText("1234567893")
        waitFor { texts().contains("3") }
    }
}
