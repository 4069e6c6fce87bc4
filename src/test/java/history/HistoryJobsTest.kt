package history

import android.app.Application

import app.prefs.HawkAppSecurePreferences
import app.prefs.HawkUserSecurePreferences
import app.prefs.Preferences
import app.prefs.SharedAppPreferences
import app.prefs.SharedUserPreferences
import app.repository.HistoryRepository
import app.repository.TerminalsRepository
import com.ixmetix.fast_and_shift.data.model.response.SpendingResponse
import com.ixmetix.fast_and_shift.presentation.screen.history.spendings.SpendingsViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import terminals.TerminalsViewModel

/**
 * The history rules and the jobs no screen test reaches, through their view models against the
 * backend stand-in: search and paging of the history, the filter's selection, spending groups, terminals.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HistoryJobsTest : StandInJobs() {
    private val historyRepo get() = HistoryRepository(koin.get())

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
    fun terminalsOfTheBank() {
        val app = RuntimeEnvironment.getApplication()
        val preferences = Preferences(SharedUserPreferences(app), HawkUserSecurePreferences(app), SharedAppPreferences(app), HawkAppSecurePreferences(app))
        val vm = TerminalsViewModel(TerminalsRepository(koin.get()), preferences)
        vm.loadTerminals()
        waitFor { vm.terminals.value.isNotEmpty() }
        assertEquals(listOf("Terminal Centre", "Terminal North"), vm.terminals.value.map { it.name })
    }
}
