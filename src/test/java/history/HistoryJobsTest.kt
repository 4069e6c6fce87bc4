package history

import android.app.Application
import android.os.Looper
import android.provider.Settings
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import terminals.TerminalsViewModel

/**
 * The history part's jobs, each through its view model and repository against the backend
 * stand-in: browse and filter history, spending groups, a receipt, loyalty levels, terminals.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HistoryJobsTest {
    private val server = StandInServer().start()
    private val koin get() = GlobalContext.get()

    @Before
    fun setUp() {
        System.setProperty(AppModules.BASE_URL_PROPERTY, server.baseUrl)
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "test-device")
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(AppModules.getModules())
        }
        // The view models set their LiveData from the IO dispatcher; run those writes in place.
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            override fun executeOnDiskIO(runnable: Runnable) = runnable.run()
            override fun postToMainThread(runnable: Runnable) = runnable.run()
            override fun isMainThread() = true
        })
        login()
    }

    @After
    fun tearDown() {
        ArchTaskExecutor.getInstance().setDelegate(null)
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
    private fun seedHistory() {
        fun call(path: String, body: Map<String, Any?>) =
            server.backend.handle(BankBackend.Call("POST", path, emptyMap(), body, AppState.token))
        @Suppress("UNCHECKED_CAST")
        val accounts = (server.backend.handle(BankBackend.Call("GET", "account/list", emptyMap(), emptyMap(), AppState.token)) as Map<String, Any?>)["accounts"] as List<Map<String, Any?>>
        val guid = accounts.first()["guid"]
        call("topup/account", mapOf("account_guid" to guid, "amount" to 20_000.0))
        call("account/refill", mapOf("account_guid" to guid, "amount" to 5_000.0, "payment_method" to "balance"))
    }

    /** Runs the main looper until [done] holds (the view models' coroutines start on it). */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Collects the next value of [flow] while [action] runs. */
    private fun <T> next(flow: Flow<T>, action: () -> Unit): T {
        var value: T? = null
        val job = CoroutineScope(Dispatchers.Unconfined).launch { value = flow.first() }
        action()
        waitFor { value != null }
        job.cancel()
        return value!!
    }

    private val historyRepo get() = HistoryRepository(koin.get())

    @Test
    fun historyLoadsAndFiltersByDirection() {
        seedHistory()
        val repo = historyRepo
        val history = HistoryViewModel2(repo)
        val filter = FilterViewModel()

        history.getHistory(filter.filters)
        waitFor { repo.history.value != null }
        history.applyResponse(repo.history.value!!)
        assertEquals(setOf("in", "out"), history.loadedTransactions.map { it.direction }.toSet())

        filter.updateFilters(mapOf("filters[direction]" to "in"))
        val all = repo.history.value
        history.getHistory(filter.filters)
        waitFor { repo.history.value !== all }
        history.applyResponse(repo.history.value!!)
        assertEquals(listOf("in"), history.loadedTransactions.map { it.direction })
    }

    @Test
    fun filterKeepsOtherFiltersAndMarksSelection() = runBlocking {
        val filter = FilterViewModel()
        val from = filter.filters.getValue("filters[date_from]")
        assertFalse(filter.selectionState.first())

        val changed = next(filter.filtersFlow) { filter.updateFilters(mapOf("filters[status]" to "failed")) }

        assertEquals("failed", changed["filters[status]"])
        assertEquals(from, changed["filters[date_from]"])
        assertTrue(filter.selectionState.first())
        assertTrue(filter.titleFlow.first().startsWith(from))
    }

    @Test
    fun spendingGroupsOfOutgoingPayments() {
        seedHistory()
        val vm = SpendingsViewModel(historyRepo)
        val spending = next(vm.sharedFlow) { vm.loadSpendings(showLoading = false) } as SpendingResponse
        assertEquals(listOf("Account refill"), spending.spendingGroups.map { it.name })
        assertEquals(5_000.0, spending.totals!!, 0.01)
    }

    @Test
    fun receiptOfOneTransaction() {
        seedHistory()
        val repo = historyRepo
        val list = next(repo.history.let { f -> kotlinx.coroutines.flow.flow { f.collect { if (it != null) emit(it) } } }) {
            HistoryViewModel2(repo).getHistory(FilterViewModel().filters)
        }
        val tx = list.transactions!!.first { it.direction == "out" }
        val vm = SplitViewModel(repo, SplitBillRepository(koin.get()))
        val receipt = next(vm.repoFlow) { vm.runRepoActionSecond(tx.id!!) }
        assertEquals("Account refill", receipt.label)
        assertEquals(5_000.0, receipt.totalAmount!!, 0.01)
    }

    @Test
    fun loyaltyLevelsShowTheUsersProgress() {
        val vm = LoyaltyViewModel(LoyaltyRepository(koin.get()))
        vm.refresh(false)
        waitFor { vm.levels.value != null }
        assertNotNull(vm.levels.value!!.champion)
    }

    @Test
    fun terminalsOfTheBank() {
        val app = RuntimeEnvironment.getApplication()
        val preferences = Preferences(SharedUserPreferences(app), HawkUserSecurePreferences(app), SharedAppPreferences(app), HawkAppSecurePreferences(app))
        val vm = TerminalsViewModel(TerminalsRepository(koin.get()), preferences)
        vm.loadTerminals()
        waitFor { vm.terminals.value.isNotEmpty() }
        assertEquals(listOf("Terminal Centre", "Terminal North"), vm.terminals.value.map { it.name })
    }
}
