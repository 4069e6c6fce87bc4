package history

import android.app.Application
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
import com.ixmetix.fast_and_shift.data.model.response.HistoryResponse
import com.ixmetix.fast_and_shift.data.model.response.SpendingResponse
import com.ixmetix.fast_and_shift.presentation.screen.history.spendings.SpendingsViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import start.AppLauncher
import start.firstAfter
import start.awaitMainLooper
import com.ixmetix.fast_and_shift.data.exceptions.ExceptionHandler
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import terminals.TerminalsViewModel

/**
 * Starts the backend stand-in and the app's network module, and signs the demo user in; the jobs
 * tests of this part run their view models against it.
 */
abstract class StandInJobs {
    private val launcher = AppLauncher()
    protected val server = launcher.server
    protected val koin get() = launcher.koin

    @Before
    fun setUp() {
        // The view models report failures through the ExceptionHandler that the app's appModule gives.
        launcher.up(listOf(module { single { ExceptionHandler(get()) } }))
        launcher.signIn(BankBackend.DEMO_USER)
    }

    @After
    fun tearDown() = launcher.close()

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
    protected fun waitFor(done: () -> Boolean) { awaitMainLooper({ "the state" }, 10_000, pauseMs = 10, value = done) }

    /** Collects the next value of [flow] while [action] runs. */
    protected fun <T> next(flow: Flow<T>, action: () -> Unit): T = firstAfter(flow, action = action)

}
