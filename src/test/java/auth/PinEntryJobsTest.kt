package auth

import start.AppLauncher
import start.firstAfter
import android.app.Application
import app.auth.AuthFlowViewModel
import com.ixmetix.fast_and_shift.data.model.clean.UserData
import com.ixmetix.fast_and_shift.presentation.screen.pin_code.CreatePinCodeViewModel
import com.ixmetix.fast_and_shift.presentation.screen.pin_code.PinCodeViewModel
import app.repository.AuthRepository
import app.repository.ContactsRepository
import app.repository.ProfileViewModel
import com.ixmetix.fast_and_shift.data.model.request.LoginRequest
import com.ixmetix.fast_and_shift.data.model.request.VerifyOtpRequest
import com.ixmetix.fast_and_shift.di.module.appModule
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The PIN screen's view model: a saved PIN opens the session again, three wrong ones end it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PinEntryJobsTest {
    private val launcher = AppLauncher()
    private val server = launcher.server
    private val koin get() = GlobalContext.get()
    private val phone = "+37499000001"

    private val authRepo by lazy { AuthRepository(koin.get<app.api.AuthRepository>()) }
    private val profileRepo by lazy { ProfileViewModel(koin.get()) }

    @Before
    fun setUp() {
        launcher.up(listOf(appModule))
    }

    @After
    fun tearDown() = launcher.close()

    /** Listens to [flow], runs [action], and waits (running the main looper) for the first value. */
    private fun <T> first(flow: Flow<T>, action: () -> Unit): T = firstAfter(flow, action = action)

    private fun lastCode(username: String) = server.backend.issuedCodes.getValue(username).last()

    private fun login(password: String): String {
        val vm = AuthFlowViewModel(profileRepo, authRepo, ContactsRepository(koin.get()))
        val token = first(vm.authStatus) { vm.login(LoginRequest(phone, password)) }.verificationToken!!
        return first(vm.authEvents) { vm.verifyOtp(VerifyOtpRequest(phone, token, lastCode(phone))) }.jwt!!
    }

    private fun createPin(user: UserData, pin: String) {
        val vm = CreatePinCodeViewModel(user, "jwt")
        vm.appendInput(pin); vm.onPinFirstEntered(); vm.appendInput(pin)
        first(vm.pinCreatedEvent) { vm.confirmPin() }
    }

    @Test
    fun threeWrongPinsEndTheSession() {
        createPin(UserData(phone, "secret1"), "1234")
        val vm = PinCodeViewModel()
        repeat(2) {
            vm.appendInput("9999")
            first(vm.stateEvents) { vm.verifyPin() }
            vm.clearInput()
        }
        vm.appendInput("9999")
        assertEquals(true, first(vm.navigationEvent) { vm.verifyPin() })
    }
}
