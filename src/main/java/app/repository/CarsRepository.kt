/*
 * Wraps a CarRepository API service in suspend methods that each call one endpoint, read the
 * response's data and, when it is non-null, emit it on a matching shared flow for callers to
 * collect. addCar, updateCar and deleteScr also call loadCars afterwards, so the cars flow gets a
 * fresh list after each successful change. reCheckScr is the only method that emits even when data
 * is null. The flows use default settings with no replay, so a value emitted while nobody collects
 * is lost, and emit suspends until current collectors take it.
 */
package app.repository

import app.api.CarRepository
import com.ixmetix.fast_and_shift.data.model.response.AddCarRequest
import com.ixmetix.fast_and_shift.data.model.response.AddSsnResponse
import com.ixmetix.fast_and_shift.data.model.response.AddUpdateCarResponse
import com.ixmetix.fast_and_shift.data.model.response.CarFinesModel
import com.ixmetix.fast_and_shift.data.model.response.CarsModel
import com.ixmetix.fast_and_shift.data.model.response.CheckResult
import com.ixmetix.fast_and_shift.data.model.response.FinePointsResponse
import com.ixmetix.fast_and_shift.data.model.response.GroupPayResponse
import com.ixmetix.fast_and_shift.data.model.response.PayFinesRequest
import com.ixmetix.fast_and_shift.data.model.response.SsnRequest
import com.ixmetix.fast_and_shift.data.model.response.UpdateCarRequest
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * The underscored flows are written only inside this class; the public properties expose them as
 * read-only shared flows.
 */
class CarsRepository(private val carsApiService: CarRepository) {
    private val _cars = MutableSharedFlow<List<CarsModel>>()
    val cars = _cars.asSharedFlow()

    private val _searchedCars = MutableSharedFlow<List<CarFinesModel>>()
    val searchedCars = _searchedCars.asSharedFlow()

    private val _fines = MutableSharedFlow<GroupPayResponse>()
    val fines = _fines.asSharedFlow()

    private val _car = MutableSharedFlow<AddUpdateCarResponse>()
    val car = _car.asSharedFlow()

    private val _carInfo = MutableSharedFlow<AddUpdateCarResponse>()
    val carInfo = _carInfo.asSharedFlow()

    private val _scrhisory = MutableSharedFlow<List<FinePointsResponse>>()
    val scrHistory = _scrhisory.asSharedFlow()

    private val _deleteCarResponse = MutableSharedFlow<Unit>()
    val deleteCarResponse = _deleteCarResponse.asSharedFlow()

    private val _createdCar = MutableSharedFlow<AddSsnResponse>()
    val createdCar = _createdCar.asSharedFlow()

    private val _scrcheckResult = MutableSharedFlow<CheckResult?>()
    val scrCheckResult = _scrcheckResult.asSharedFlow()

    /**
     * On non-null data, emits the added car first and then calls loadCars, so car collectors get
     * the response before cars gets the refreshed list; the call returns only after both finish.
     */
    suspend fun addCar( ssn: String, id: String) {
        val val_request = AddCarRequest(ssn, id)
        val response_car = carsApiService.addCar(val_request)
        val result = response_car.data
        result?.let {
            _car.emit(result)
            loadCars()
        }
    }
    suspend fun addSsn(ssn_request: SsnRequest) {
        val response_car = carsApiService.addSsnNumber(ssn_request)
        val result = response_car.data
        result?.let {
            _createdCar.emit(result)
        }
    }

    /**
     * Emits nothing of its own: success shows only as a new list on cars, and null data leaves
     * every flow untouched.
     */
    suspend fun deleteScr(id: Int) {
        val response = carsApiService.deleteCar(id)
        val result = response.data
        result?.let {
            loadCars()  // Refresh list after deletion
        }
    }

    /**
     * Signals success by emitting Unit on deleteCarResponse rather than the data itself, so
     * collectors learn only that data was non-null.
     */
    suspend fun checkScr(id_scr: Int) {
        val response1 = carsApiService.deleteScn(id_scr)
        val result = response1.data
        result?.let {
            _deleteCarResponse.emit(Unit)
        }
    }

    suspend fun reCheckScr(fines: Map<String, String>) {
        val response1 = carsApiService.getCarTaxes(fines)
        val result = response1.data
        // firstOrNull() gives null for an empty checkResult list, so null is emitted when data or
        // checkResult is null or empty.
        val realResult = result?.checkResult?.firstOrNull()
        // Emitted even when absent, so collectors also see a missing result
        _scrcheckResult.emit(realResult)
    }


    /**
     * Used by addCar, updateCar and deleteScr for refreshing; when data is null, cars gets no new
     * value and collectors keep the last list they saw.
     */
    suspend fun loadCars() {
        val response = carsApiService.listCars()
        val cursList = response.data
        cursList?.let { _cars.emit(cursList) }
    }

    /**
     * Like payFines and scrHistory below, this emits only non-null data, so a failed or empty
     * response produces no event at all.
     */
    suspend fun searchCars(ssn: String) {
        val searchCar = carsApiService.getCarFines(ssn)
        val result = searchCar.data
        result?.let { _searchedCars.emit(result) }
    }

    suspend fun payFines(toPay: PayFinesRequest) {
        val payResp = carsApiService.payFines(toPay)
        val result = payResp.data
        result?.let { _fines.emit(result) }
    }

    suspend fun scrHistory() {
        val scrhHistory = carsApiService.requestFinePoints()
        val result = scrhHistory.data
        result?.let { _scrhisory.emit(result) }
    }

    /**
     * Follows the same order as addCar: carInfo gets the updated car, then cars gets the reloaded
     * list.
     */
    suspend fun updateCar(id: Int, ssn: String, carId: String) {
        val car = UpdateCarRequest(id, ssn, carId)
        val resp_update = carsApiService.updateCar(car)
        val updated_car = resp_update.data
        updated_car?.let {
            _carInfo.emit(updated_car)
            loadCars()  // Refresh list
        }
    }
}
