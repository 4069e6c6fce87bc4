package auth

import android.app.Application
import android.os.Looper
import android.provider.Settings
import app.auth.AuthFlowViewModel
import app.core.AppState
import com.ixmetix.fast_and_shift.data.model.clean.UserData
import com.ixmetix.fast_and_shift.presentation.screen.pin_code.CreatePinCodeViewModel
import com.ixmetix.fast_and_shift.presentation.screen.pin_code.PinCodeViewModel
import app.repository.AuthRepository
import app.repository.ContactsRepository
import app.repository.ProfileViewModel
import backend.StandInServer
import com.ixmetix.fast_and_shift.data.model.request.LoginRequest
import com.ixmetix.fast_and_shift.data.model.request.VerifyOtpRequest
import com.ixmetix.fast_and_shift.di.module.AppModules
import com.ixmetix.fast_and_shift.di.module.appModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The PIN screen's view model: a saved PIN opens the session again, three wrong ones end it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PinEntryJobsTest {
    private val server = StandInServer().start()
    private val koin get() = GlobalContext.get()
    private val phone = "+37499000001"

    private val authRepo by lazy { AuthRepository(koin.get<app.api.AuthRepository>()) }
    private val profileRepo by lazy { ProfileViewModel(koin.get()) }

    @Before
    fun setUp() {
        System.setProperty(AppModules.BASE_URL_PROPERTY, server.baseUrl)
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "test-device")
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(AppModules.getModules() + appModule)
        }
        AppState.token = null
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
        System.clearProperty(AppModules.BASE_URL_PROPERTY)
    }

    /** Listens to [flow], runs [action], and waits (running the main looper) for the first value. */
    private fun <T> first(flow: Flow<T>, action: () -> Unit): T {
        var value: T? = null
        val job = CoroutineScope(Dispatchers.Unconfined).launch { value = flow.first() }
        action()
        val deadline = System.currentTimeMillis() + 10_000
        while (value == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        job.cancel()
        return value ?: throw AssertionError("nothing came on the flow")
    }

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
