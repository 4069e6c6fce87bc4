package history

import android.app.Application

import app.repository.HistoryRepository
import app.util.isoDateWithOffset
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
import org.robolectric.annotation.Config

/**
 * The history rules and the jobs no screen test reaches, through their view models against the
 * backend stand-in: search and paging of the history, the filter's selection, spending groups.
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
    fun anEndDateLeavesOutLaterRows() {
        seedHistory()
        val repo = historyRepo
        // The seeded rows are today's; the period ends yesterday.
        HistoryViewModel2(repo).getHistory(FilterViewModel().filters, endDate = isoDateWithOffset(-1))
        waitFor { repo.history.value != null }
        assertEquals(emptyList<String>(), repo.history.value!!.transactions.orEmpty().map { it.label })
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
}
