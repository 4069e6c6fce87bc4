/*
 * Holds the state of a date filter screen for a service check result and sends the check again
 * with a chosen number of months and a start date. submit copies the result's filter options, sets
 * months and start_date, and calls the repository. It posts LoadingCancellable first and Complete
 * when the call ends or fails.
 */
package app.insurance.check

import app.base.BaseViewModel
import app.base.LoadState
import app.repository.TransactionRepository
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.data.model.response.CheckResult

class DateFilterViewModel(
    val checkResult: CheckResult?,
    private val checkRepo: TransactionRepository
) : BaseViewModel() {

    val updates = checkRepo.serviceCheckFlow

    /**
     * Null if no option has the key start_date. submit then sends an empty start date unless this
     * is set first.
     */
    var startDate = checkResult?.groupData?.filters?.filterOptions?.find {
        it.key == "start_date"
    }?.value

    val providerName = checkResult?.provider?.name.orEmpty()

    override fun handleError(appError: AppError) {
        super.handleError(appError)
        connectionStatus.postValue(LoadState.Complete)
    }

    fun submit(months: Int) = launchInIO {
        // Without a provider id, nothing is sent and the load state stays as it was.
        val providerId =
            checkResult?.provider?.id ?: return@launchInIO

        connectionStatus.postValue(LoadState.LoadingCancellable)

        val params = buildFilterParams(months)
        checkRepo.checkService(providerId.toString(), params)

        connectionStatus.postValue(LoadState.Complete)
    }

    // Current filter options plus the chosen period and start date
    private fun buildFilterParams(months: Int): Map<String, String> {
        return buildMap {
            checkResult?.groupData?.filters?.filterOptions?.forEach {
                put("filter_params[${it.key}]", it.value ?: "")
            }
            // Written after the copied options, so it replaces any months or start_date option
            // from the result. For example, months 3 gives filter_params[months]=3.
            put("filter_params[months]", months.toString())
            put("filter_params[start_date]", startDate.orEmpty())
        }
    }

    companion object
}
