package settings

import app.base.BaseViewModel
import app.base.LoadState
import app.repository.CarsRepository
import com.ixmetix.fast_and_shift.data.exceptions.AppError

/**
 * The add-car screen's view model (di/module/SettingsViewModelFactory.2.kt builds it with
 * [CarsRepository]): adds a car or saves the changes to one; the results come on
 * [addCarResult] and [updateCarResult], after which the repository reloads the car list.
 */
class SettingsViewModel(private val carsRepository: CarsRepository) : BaseViewModel() {

    val addCarResult = carsRepository.car
    val updateCarResult = carsRepository.carInfo

    override fun handleError(appError: AppError) {
        connectionStatus.value = LoadState.Complete
        super.handleError(appError)
    }

    fun addCar(plateNumber: String, certNumber: String) = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        carsRepository.addCar(plateNumber, certNumber)
        connectionStatus.postValue(LoadState.Complete)
    }

    fun updateCar(carId: Int, plateNumber: String, certNumber: String) = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        carsRepository.updateCar(carId, plateNumber, certNumber)
        connectionStatus.postValue(LoadState.Complete)
    }
}
