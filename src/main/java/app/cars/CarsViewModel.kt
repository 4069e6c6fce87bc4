/*
 * Exposes the repository's car stream and runs car loading and per-car removal on the IO launcher,
 * posting Loading before each repository call and Complete after it so the screen can show
 * progress.
 */
package app.cars

import app.base.BaseViewModel
import app.base.LoadState
import app.repository.CarsRepository
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.data.model.response.CarsModel
import kotlinx.coroutines.Job

class CarsViewModel(
    private val carsRepo: CarsRepository
) : BaseViewModel() {

    val carsFlow = carsRepo.cars

    /**
     * Resets the status to Complete before the base handling, so a failed call does not leave
     * Loading showing.
     */
    override fun handleError(appError: AppError) {
        connectionStatus.value = LoadState.Complete
        super.handleError(appError)
    }

    fun fetchCars(): Job = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        carsRepo.loadCars()
        connectionStatus.postValue(LoadState.Complete)
    }

    fun selectCar(item: CarsModel) {

        // A car without an id is ignored and no request is made.
        item.id?.let {
            launchInIO {
                connectionStatus.postValue(LoadState.Loading)
                carsRepo.deleteScr(it.toInt())
                connectionStatus.postValue(LoadState.Complete)
            }
        }
    }
}
