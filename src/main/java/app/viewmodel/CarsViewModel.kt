/*
 * Exposes the repository's car-history and delete-result streams to the UI and starts repository
 * work through launchInIO. reloadCars brackets the fetch with Loading and Complete on
 * connectionStatus, and handleError also sets Complete so a failed load does not leave the loading
 * state showing.
 */
package app.viewmodel

import app.base.BaseViewModel
import app.base.LoadState
import app.repository.CarsRepository
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.data.model.response.FinePointsResponse

class CarsViewModel(private val carsRepo: CarsRepository): BaseViewModel() {

    val carsFlow = carsRepo.scrHistory
    val statusFlow = carsRepo.deleteCarResponse

    var cars: List<FinePointsResponse>? = null

    fun loadCarDetails(carId: Int) = launchInIO {
        carsRepo.checkScr(carId)
    }

    fun reloadCars() = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        carsRepo.scrHistory()
        connectionStatus.postValue(LoadState.Complete)
    }

    override fun handleError(appError: AppError) {
        super.handleError(appError)
        connectionStatus.setValue(LoadState.Complete)
    }

}
