package loans

import com.ixmetix.fast_and_shift.presentation.screen.cars_and_fines.fines.FinesPayFragment
import com.ixmetix.fast_and_shift.presentation.screen.cars_and_fines.MyCarFragment
import com.ixmetix.fast_and_shift.presentation.screen.cars_and_fines.CarsAndFinesFragment
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.databinding.ItemCarsAndFinesBinding
import com.ixmetix.fast_and_shift.databinding.ItemFinesDetailBinding
import com.ixmetix.fast_and_shift.presentation.screen.cars_and_fines.fines_detail.CarFineDetailsFragment
import com.ixmetix.fast_and_shift.presentation.screen.cars_and_fines.add_car.AddCarFragment
import com.ixmetix.fast_and_shift.presentation.screen.cars_and_fines.driver_score.CheckFinePointsFragment
import com.ixmetix.fast_and_shift.presentation.screen.cars_and_fines.driver_score.FinePointsFragment
import android.view.View
import android.widget.EditText
import com.ixmetix.fast_and_shift.presentation.screen.pay.PayFragment
import com.ixmetix.fast_and_shift.presentation.screen.payment.PaymentActionsFragment
import com.ixmetix.fast_and_shift.presentation.screen.service_search.ServiceSearchFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import payments.rowShowing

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
        val dialog = ShadowDialog.getShownDialogs().last { it.isShowing }
        val shown = { id: Int -> dialog.findViewById<View>(id)!!.isShown }
        assertTrue(shown(R.id.positiveButtonId))
        assertFalse(shown(R.id.negativeButtonId) || shown(R.id.neutralButtonId))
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
        var fines = shown<FinesPayFragment>()
        waitFor { fines.binding.recyclerView.adapter?.itemCount == 2 && fines.binding.nextButton.isEnabled }
        // A fine opens its details: what the fines' provider finds for its decision number, under the provider's group title.
        val decision = "D-${cars().single()["id"]}-0"
        fines.binding.recyclerView.rowShowing(decision).let(ItemFinesDetailBinding::bind).serviceFrame.tap()
        val details = shown<CarFineDetailsFragment>()
        waitForText(decision) { details.binding.mainDetail }
        assertTrue(texts(details.binding.mainDetail).contains("35OS123"))
        waitForText("Payments") { details.binding.appBar }
        activity.onBackPressedDispatcher.onBackPressed()
        fines = shown<FinesPayFragment>()
        waitFor { fines.binding.recyclerView.adapter?.itemCount == 2 && fines.binding.nextButton.isEnabled }
        fines.binding.nextButton.tap()
        enterPin()
        waitFor { cars().single()["car_fines_count"] == 0 }
        @Suppress("UNCHECKED_CAST")
        assertEquals(150_000.0 - 36_000 - 13_000, (call("GET", "user/balance") as Map<String, Any?>)["balance"])
    }

    @Test
    fun aFinesDetailsFillInTheAmountToPay() {
        loadProfile()
        call("POST", "car/add", mapOf("plate_number" to "35OS123", "cert_number" to "AB123456"))
        val carId = cars().single()["id"].toString()
        FinesPayFragment.show(activity, carId, "35OS123")
        val fines = shown<FinesPayFragment>()
        waitFor { fines.binding.recyclerView.adapter?.itemCount == 2 }
        fines.binding.recyclerView.rowShowing("D-$carId-0").let(ItemFinesDetailBinding::bind).serviceFrame.tap()
        val details = shown<CarFineDetailsFragment>()
        // The stand-in's fine for the plate's "35" is 36,000 with no commission.
        assertEquals("36000.0", details.binding.cardEditText.text.toString())
    }

    @Test
    fun aCarsCityParkingIsPaidForItsPlate() {
        createPin()
        loadProfile()
        call("POST", "car/add", mapOf("plate_number" to "35OS123", "cert_number" to "AB123456"))
        // The payments catalogue loads the providers that the car screen looks parking up in.
        PaymentActionsFragment.launch(activity)
        waitFor { shown<PaymentActionsFragment>().binding.rvPay.adapter?.itemCount?.takeIf { it > 0 } }
        val list = open<CarsAndFinesFragment>(R.id.carsAndFinesFragment)
        waitFor { list.binding.carsRecycler.findViewHolderForAdapterPosition(0) }.itemView.let(ItemCarsAndFinesBinding::bind).beneficiaryLayout.tap()
        shown<MyCarFragment>().binding.parkingLayout.tap()
        val search = shown<ServiceSearchFragment>()
        waitFor { search.binding.searchItemContainer.findViewWithTag<EditText>("plate_number")?.text?.toString()?.takeIf { it == "35OS123" } }
        search.binding.nextBtn.tap()
        shown<PayFragment>().binding.run {
            amountEditText.type("500")
            nextButton.tap()
        }
        enterPin()
        @Suppress("UNCHECKED_CAST")
        waitFor { (call("GET", "user/balance") as Map<String, Any?>)["balance"].takeIf { it == 149_500.0 } }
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
