/*
 * Exposes the repository's beneficiaries, cards and accounts streams, and runs beneficiary delete
 * and reload calls through launchInIO. Each action posts Loading to connectionStatus before its
 * repository call and Complete after it.
 */
package app.beneficiaries

import app.base.BaseViewModel
import app.base.LoadState
import app.repository.BeneficiaryRepository
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.data.model.response.BeneficiaryModel

class DeviceViewModel (
    private val beneficiariesRepo: BeneficiaryRepository,
) : BaseViewModel() {

    val items  = beneficiariesRepo.beneficiaries
    val events = beneficiariesRepo.cards
    val errors = beneficiariesRepo.accounts

    override fun handleError(appError: AppError) {
        // Complete is posted before the base handler so that an error reported here ends the
        // Loading state the two actions set.
        connectionStatus.postValue(LoadState.Complete)
        super.handleError(appError)
    }

    fun removeBeneficiary(item: BeneficiaryModel) =  launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        beneficiariesRepo.deleteBeneficiary(item.id)
        connectionStatus.postValue(LoadState.Complete)
    }

    fun refreshBeneficiaries() =  launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        beneficiariesRepo.loadBeneficiaries()
        connectionStatus.postValue(LoadState.Complete)
    }
}
