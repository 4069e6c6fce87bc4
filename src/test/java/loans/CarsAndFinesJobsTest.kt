package loans

import android.app.Application
import app.viewmodel.SsnViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The driving-licence look-up refuses a social number the server finds too short. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CarsAndFinesJobsTest : StandInJobs() {

    @Test
    fun aTooShortSsnIsRefusedWithTheServersMessageForTheField() {
        val vm = SsnViewModel(get())
        vm.ssnState.value = "12345"
        assertEquals("The number is too short", next(vm.ssnEvents) { vm.submitSsn() })
    }
}
