/*
 * Keeps the spendings history filter state (a start and end time in epoch milliseconds and a
 * transfer direction) and asks the repository to load data for it. loadSpendings turns the range
 * into date strings. It sends outgoing transfers to the spendings load and every other direction
 * to the summary load. Results do not come back as return values: they arrive through the two
 * repository flows exposed here. connectionStatus goes to Loading and then Complete, and
 * handleError also sets Complete after the base handling.
 */
package com.ixmetix.fast_and_shift.presentation.screen.history.spendings

import app.base.BaseViewModel
import app.base.LoadState
import app.constants.TransferDirection
import app.repository.HistoryRepository
import app.util.formatIsoDateFromMillis
import app.util.isoDateIfEnabled
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.flow.SharedFlow

class SpendingsViewModel(
    private val repository: HistoryRepository
) : BaseViewModel() {

    companion object {
        /**
         * One parser shared by both helpers below, for yyyy-MM-dd strings. It parses in the
         * default time zone, so a parsed date stands for local midnight of that day.
         */
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)

        // Falls back to the current time when no date is given
        private fun toMillis(string: String?): Long {
            val date = if (string != null) {
                dateFormat.parse(string)
            } else null
            // Calendar.getInstance starts at the current moment and is only overwritten when a
            // date was parsed. A null string therefore yields now, while a parsed string yields
            // that day's midnight rather than the current time of day.
            val calendar = Calendar.getInstance().apply {
                if (date != null) {
                    time = date
                }
            }
            return calendar.timeInMillis
        }

        fun defaultStartMillis(): Long {
            // A null parse result gives 0 instead of a null Long.
            return dateFormat.parse("2022-12-01")?.time ?: 0L
        }
    }

    val sharedFlow: SharedFlow<*> = repository.spendings
    val summaryFlow: SharedFlow<*> = repository.spendingSummary
    override fun handleError(appError: AppError) {
        super.handleError(appError)
        connectionStatus.value = LoadState.Complete
    }

    /**
     * The initial bounds come from isoDateIfEnabled, and toMillis turns a null result into the
     * current time.
     */
    var startMillis: Long? = toMillis(isoDateIfEnabled(true))
    var endMillis: Long? = toMillis(isoDateIfEnabled(false))

    // Filters
    var spendingType = TransferDirection.Out
    var destination: String? = null

    /** The date option the user chose last ("Today", "7 days", ... or "Picker"); null before any. */
    var selectedDateOption: String? = null

    /**
     * With showLoading false, a refresh runs without switching connectionStatus to Loading, but
     * Complete is still set at the end.
     */
    fun loadSpendings(showLoading: Boolean = true) = launchInIO {
        if (showLoading) {
            connectionStatus.value = LoadState.Loading
        }

        val startDate = formatIsoDateFromMillis(startMillis)
        val endDate = formatIsoDateFromMillis(endMillis)
        // Only TransferDirection.Out fills the spendings flow; any other direction loads the
        // summary, so each flow reflects the last load of its own kind.
        when (spendingType) {
            TransferDirection.Out -> {
                repository.loadSpendings(spendingType.getValue(), startDate, endDate)
            }

            else -> {
                repository.loadSpendingSummary(
                    spendingType.getValue(),
                    startDate,
                    endDate
                )
            }
        }
        connectionStatus.value = LoadState.Complete
    }

    /**
     * This only stores the range; loadSpendings must be called afterwards to fetch data for it.
     */
    fun setDateRange(start: Long, end: Long) {
        startMillis = start
        endMillis = end
    }

}
