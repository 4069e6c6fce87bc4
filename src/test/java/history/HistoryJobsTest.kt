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
class HistoryJobsTest : StandInJobs() {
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
    fun searchTextNarrowsTheHistory() {
        seedHistory()
        val repo = historyRepo
        val filter = FilterViewModel()
        filter.setSearchQuery("refill")
        HistoryViewModel2(repo).getHistory(filter.filters)
        waitFor { repo.history.value != null }
        assertEquals(listOf("Account refill"), repo.history.value!!.transactions!!.map { it.label })
    }

    @Test
    fun aSinglePageIsTheLastOne() {
        seedHistory()
        val repo = historyRepo
        val history = HistoryViewModel2(repo)
        val filters = FilterViewModel().filters
        // The stand-in pages 20 at a time; the two seeded rows come as one page.
        history.getHistory(filters)
        waitFor { repo.history.value != null }
        history.applyResponse(repo.history.value!!)
        assertTrue(history.isLastPage)
        assertEquals(0, history.nextPage)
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
