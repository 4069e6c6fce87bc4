/*
 * Backs a service-check screen by re-exposing the check and provider flows from the two
 * repositories, keeping the search parameters of the latest check result, and launching IO jobs
 * for provider paging and check submission. Call applyResult before fetchProviders, because paging
 * sends whatever searchParams holds at that moment, and that starts as an empty map.
 */
package app.check

import app.base.BaseViewModel
import app.base.LoadState
import app.lifecycle.flows.toInputsMap
import app.core2.toParams
import repository.ProvidersRepository
import app.repository.TransactionRepository
import com.ixmetix.fast_and_shift.data.model.response.CheckResult
import com.ixmetix.fast_and_shift.data.model.response.GroupService
import kotlinx.coroutines.Job

class CheckViewModel(
    val groupService: GroupService?,
    private val checkRepo: TransactionRepository,
    private val providersRepo: ProvidersRepository
) : BaseViewModel() {

    val checkState = checkRepo.serviceCheckFlow
    val providersState = providersRepo.feeEventFlow

    /** Параметры поиска из последнего результата проверки */
    var searchParams: Map<String, Any> = emptyMap()
        private set

    private var lastResult: CheckResult? = null
    private var fetchJob: Job? = null

    fun applyResult(result: CheckResult?) {
        lastResult = result
        searchParams = result?.searchParams.toInputsMap()
    }

    fun fetchProviders(pageNum: Int, pageSize: Int) {
        // Cancelling the previous job leaves only the newest loadFee running when pages are
        // requested in quick succession.
        fetchJob?.cancel()

        fetchJob = launchInIO {
            providersRepo.loadFee(pageNum, pageSize, searchParams)
        }
    }

    /**
     * The Job is returned so the caller can wait for or cancel the check.
     */
    fun submitCheck(providerId: Int?, polledData: Map<String, Any>): Job {
        return launchInIO {

            connectionStatus.postValue(LoadState.Loading)

            checkRepo.checkService(
                providerId.toString(),
                polledData.toParams()
            )

            connectionStatus.postValue(LoadState.Complete)

        }
    }

}
