/*
 * Lets the user pick one insurance company from a check result and sends the service check again
 * with that company's id. submit reads the selected flags already set on the company items, copies
 * the filter options, adds insurance_id and calls the repository. Load state goes to
 * LoadingCancellable and then to Complete, including on error.
 */
package app.insurance.check

import app.base.BaseViewModel
import app.base.LoadState
import app.repository.TransactionRepository
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.data.model.response.CheckResult

class InsuranceCheckViewModel(
    val checkResult: CheckResult?,
    private val checkRepo: TransactionRepository
) : BaseViewModel() {

    val updates = checkRepo.serviceCheckFlow

    val insuranceCompanies = checkResult?.groupData?.insuranceCompanies
    val providerName = checkResult?.provider?.name.orEmpty()

    /**
     * Without this reset, a failed request would leave the loading state that submit posted.
     */
    override fun handleError(appError: AppError) {
        super.handleError(appError)
        connectionStatus.postValue(LoadState.Complete)
    }

    fun submit() = launchInIO {
        // Takes the first item whose selected is true. If none is selected or that item has no
        // insuranceId, it returns without posting any state.
        val selectedCompany = insuranceCompanies?.firstOrNull { it.selected == true } ?: return@launchInIO
        val insuranceId = selectedCompany.insuranceId ?: return@launchInIO

        val providerId = checkResult?.provider?.id ?: return@launchInIO

        connectionStatus.postValue(LoadState.LoadingCancellable)

        val params = buildFilterParams(insuranceId)
        checkRepo.checkService(providerId.toString(), params)

        connectionStatus.postValue(LoadState.Complete)
    }

    // Current filter options plus the chosen insurance company
    private fun buildFilterParams(insuranceId: String): Map<String, String> {
        return buildMap {
            checkResult?.groupData?.filters?.filterOptions?.forEach {
                put("filter_params[${it.key}]", it.value ?: "")
            }
            // Put last, so it overrides an insurance_id option copied from the filters.
            put("filter_params[insurance_id]", insuranceId)
        }
    }

    companion object
}
