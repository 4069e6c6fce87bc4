/*
 * Exposes the payment-schedule endpoints of ScheduleApiService as suspend functions. Each one
 * passes its arguments unchanged to a single service call inside the execute wrapper inherited
 * from ApiCallExecutor, and returns whatever that wrapper yields.
 */
package app.api

import app.core2.ApiCallExecutor
import com.ixmetix.fast_and_shift.data.api.service.ScheduleApiService
import com.ixmetix.fast_and_shift.data.model.request.AddScheduleRequest
import com.ixmetix.fast_and_shift.data.model.request.UpdateScheduleRequest

class ScheduleRepository(
    private val api: ScheduleApiService
) : ApiCallExecutor() {

    /**
     * Return types are inferred from execute, so changing that wrapper changes what every method
     * here returns.
     */
    suspend fun addPaymentSchedule(request: AddScheduleRequest) =
        execute { api.addPaymentSchedule(request) }

    suspend fun deletePaymentSchedule(scheduleId: Int) =
        execute { api.deletePaymentSchedule(scheduleId) }

    suspend fun getPaymentSchedule(merchantId: Int) =
        execute { api.getPaymentSchedule(merchantId) }

    suspend fun updatePaymentSchedule(scheduleId: Int, request: UpdateScheduleRequest) =
        execute { api.updatePaymentSchedule(scheduleId, request) }
}
