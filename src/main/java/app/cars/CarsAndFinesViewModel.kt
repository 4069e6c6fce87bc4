package app.cars

import app.base.BaseViewModel
import com.ixmetix.fast_and_shift.data.model.response.CarsModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * One car's screen (MyCarFragment): holds the car it was opened with.
 */
class CarsAndFinesViewModel(carsModel: CarsModel?) : BaseViewModel() {
    val car = MutableStateFlow(carsModel)
}
