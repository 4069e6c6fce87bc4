/*
 * Exposes the repository flows for packages and service-check results, and triggers their
 * refreshes. Each call posts Loading before the repository call and Complete after it, so the view
 * can track progress. Results arrive through the exposed flows rather than as return values.
 */
package app.powerfull

import app.base.BaseViewModel
import app.base.LoadState
import app.repository.PowerFullRepository
import app.repository.TransactionRepository
import com.ixmetix.fast_and_shift.data.exceptions.AppError

class MembershipViewModel constructor(
    private val repo : PowerFullRepository,
    private val checkRepo : TransactionRepository,
) :BaseViewModel() {

    val stateFlow = repo.packagesFlow

    val resultFlow = checkRepo.serviceCheckFlow

    override fun handleError(appError: AppError) {
        // Runs the base error handling first, then resets the status to Complete so a failure does
        // not leave it at Loading.
        super.handleError(appError)
        connectionStatus.postValue(LoadState.Complete)
    }

    fun checkMembership(id: String, membershipId: Long) = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        // The membership id is sent as a string under "membership_id", so 42L becomes "42".
        val params = mapOf("membership_id" to membershipId.toString())
        checkRepo.checkService(id, params)
        connectionStatus.postValue(LoadState.Complete)
    }

    fun refreshOrders() = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        repo.fetchPackages()
        connectionStatus.postValue(LoadState.Complete)
    }

    private companion object {

    }
}
