/*
 * Exposes car, fine and tax operations as suspending calls, each handing a lambda that calls one
 * CarsApiService endpoint to the inherited execute, so results and failures are shaped by
 * ApiCallExecutor. Only getCarTaxes reshapes its input first, through toParams; the other
 * arguments reach the service unchanged.
 */
package app.api

import app.core2.ApiCallExecutor
import app.core2.toParams
import com.ixmetix.fast_and_shift.data.api.service.CarsApiService
import com.ixmetix.fast_and_shift.data.model.response.AddCarRequest
import com.ixmetix.fast_and_shift.data.model.response.PayFinesRequest
import com.ixmetix.fast_and_shift.data.model.response.SsnRequest
import com.ixmetix.fast_and_shift.data.model.response.UpdateCarRequest

/**
 * Keeps no state beyond the injected service, so the methods need no particular call order.
 */
class CarRepository(
  private val api: CarsApiService,
) : ApiCallExecutor() {
  suspend fun addCar(request: AddCarRequest) = execute { api.addCar(request) }
  suspend fun addSsnNumber(request: SsnRequest) = execute { api.addSsnNumber(request) }
  suspend fun deleteCar(carId: Int) = execute { api.deleteCar(carId) }
  suspend fun deleteScn(scnId: Int) = execute { api.deleteSCN(scnId) }
  suspend fun getCarFines(carNumber: String) = execute { api.getCarFines(carNumber) }
  /**
   * Entries without a value are left out; key names and value types must match what
   * CarsApiService.getCarTaxes expects.
   */
  suspend fun getCarTaxes(params: Map<*, *>) = execute { api.getCarTaxes(params.toParams()) }
  suspend fun listCars() = execute { api.getCars() }
  suspend fun payFines(request: PayFinesRequest) = execute { api.pay(request) }
  suspend fun requestFinePoints() = execute { api.requestFinePoints() }
  suspend fun updateCar(request: UpdateCarRequest) = execute { api.updateCar(request) }
}
