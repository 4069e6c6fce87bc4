package history

import android.app.Application
import android.os.Looper
import android.provider.Settings
import app.api.AuthRepository
import app.core.AppState
import app.loyalty.LoyaltyViewModel
import app.prefs.HawkAppSecurePreferences
import app.prefs.HawkUserSecurePreferences
import app.prefs.Preferences
import app.prefs.SharedAppPreferences
import app.prefs.SharedUserPreferences
import app.repository.HistoryRepository
import app.repository.LoyaltyRepository
import app.repository.SplitBillRepository
import app.repository.TerminalsRepository
import app.split.SplitViewModel
import backend.BankBackend
import backend.StandInServer
import com.ixmetix.fast_and_shift.data.model.request.LoginRequest
import com.ixmetix.fast_and_shift.data.model.request.VerifyOtpRequest
import com.ixmetix.fast_and_shift.data.model.response.HistoryResponse
import com.ixmetix.fast_and_shift.data.model.response.SpendingResponse
import com.ixmetix.fast_and_shift.di.module.AppModules
import com.ixmetix.fast_and_shift.presentation.screen.history.spendings.SpendingsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import com.ixmetix.fast_and_shift.data.exceptions.ExceptionHandler
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import terminals.TerminalsViewModel

/**
 * Starts the backend stand-in and the app's network module, and signs the demo user in; the jobs
 * tests of this part run their view models against it.
 */
abstract class StandInJobs {
    protected val server = StandInServer().start()
    protected val koin get() = GlobalContext.get()

    @Before
    fun setUp() {
        System.setProperty(AppModules.BASE_URL_PROPERTY, server.baseUrl)
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "test-device")
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            // The view models report failures through the ExceptionHandler that the app's appModule gives.
            modules(AppModules.getModules() + module { single { ExceptionHandler(get()) } })
        }
        login()
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
        System.clearProperty(AppModules.BASE_URL_PROPERTY)
        AppState.token = null
    }

    private fun login() = runBlocking {
        val auth = koin.get<AuthRepository>()
        val token = auth.login(LoginRequest(BankBackend.DEMO_USER, "secret1")).data!!.verificationToken!!
        val code = server.backend.issuedCodes.getValue(BankBackend.DEMO_USER).last()
        AppState.token = auth.loginVerifyOtp(VerifyOtpRequest(BankBackend.DEMO_USER, token, code)).data!!.jwt
    }

    /** A top-up from the demo user's account (incoming) and a refill of it from the balance (outgoing). */
    protected fun seedHistory() {
        fun call(path: String, body: Map<String, Any?>) =
            server.backend.handle(BankBackend.Call("POST", path, emptyMap(), body, AppState.token))
        @Suppress("UNCHECKED_CAST")
        val accounts = (server.backend.handle(BankBackend.Call("GET", "account/list", emptyMap(), emptyMap(), AppState.token)) as Map<String, Any?>)["accounts"] as List<Map<String, Any?>>
        val guid = accounts.first()["guid"]
        call("topup/account", mapOf("account_guid" to guid, "amount" to 20_000.0))
        call("account/refill", mapOf("account_guid" to guid, "amount" to 5_000.0, "payment_method" to "balance"))
    }

    /** Runs the main looper until [done] holds (the view models' coroutines start on it). */
    protected fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Collects the next value of [flow] while [action] runs. */
    protected fun <T> next(flow: Flow<T>, action: () -> Unit): T {
        var value: T? = null
        val job = CoroutineScope(Dispatchers.Unconfined).launch { value = flow.first() }
        action()
        waitFor { value != null }
        job.cancel()
        return value!!
    }

}
