package loans

import android.app.Application
import app.api.UserProfileRemote
import app.cars.CarsViewModel
import app.fines.AccountViewModel
import app.viewmodel.SsnViewModel
import com.ixmetix.fast_and_shift.data.model.response.Balance
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import settings.SettingsViewModel
import app.viewmodel.CarsViewModel as FinePointsViewModel

/** A car is added, its fines are seen and paid; driving-licence penalty points are added and listed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CarsAndFinesJobsTest : StandInJobs() {

    private fun balance() = runBlocking { get<UserProfileRemote>().getUserBalance().data!!.balance!! }

    @Test
    fun anAddedCarShowsItsFinesWhichAreThenPaidFromTheBalance() {
        val before = balance()
        SettingsViewModel(carsRepository = get()).let { vm -> next(vm.addCarResult) { vm.addCar(plateNumber = "35AB123", certNumber = "CERT-1") } }

        val cars = CarsViewModel(get()).let { vm -> next(vm.carsFlow) { vm.fetchCars() } }
        val car = cars.single { it.plateNumber == "35AB123" }
        assertEquals(2, car.finesCount)

        val fines = AccountViewModel(get())
        val list = next(fines.itemsFlow) { fines.payItem(car.id.toString()) }
        fines.selectedItem = Balance(before)
        val paid = next(fines.statusFlow) { fines.payFines(list.map { it.id.toString() }) }
        assertEquals(2, paid.paid!!.size)
        assertEquals(before - list.sumOf { it.fineAmount!! }, balance(), 0.0)
        assertTrue(next(fines.itemsFlow) { fines.payItem(car.id.toString()) }.isEmpty())
    }

    @Test
    fun aDriverLicenceAddedBySsnShowsItsPenaltyPoints() {
        SsnViewModel(get()).let { vm ->
            vm.ssnState.value = "1234567893"
            next(vm.repoFlow) { vm.submitSsn() }
        }
        val points = FinePointsViewModel(get()).let { vm -> next(vm.carsFlow) { vm.reloadCars() } }
        assertEquals("3", points.single { it.ssn == "1234567893" }.points)
    }

    @Test
    fun aTooShortSsnIsRefusedWithTheServersMessageForTheField() {
        val vm = SsnViewModel(get())
        vm.ssnState.value = "12345"
        assertEquals("The number is too short", next(vm.ssnEvents) { vm.submitSsn() })
    }
}
