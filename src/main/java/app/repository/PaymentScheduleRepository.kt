/*
 * Wraps a ScheduleRepository client and reports each call's result on its own shared flow.
 * addSchedule, fetchSchedule and updateSchedule emit the response data to addFlow, scheduleFlow
 * and updateFlow, and confirmSchedule emits true to confirmFlow. A response with null data emits
 * nothing, and exceptions from the client propagate to the caller. The flows keep no replay, so
 * collectors must already be active when a method runs.
 */
package app.repository

import app.api.ScheduleRepository
import com.ixmetix.fast_and_shift.data.model.request.AddScheduleRequest
import com.ixmetix.fast_and_shift.data.model.request.PaymentScheduleResponse
import com.ixmetix.fast_and_shift.data.model.request.UpdateScheduleRequest
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class PaymentScheduleRepository(
    private val api: ScheduleRepository
) {

    private val _scheduleFlow =
        MutableSharedFlow<PaymentScheduleResponse>()

    val scheduleFlow: SharedFlow<PaymentScheduleResponse> =
        _scheduleFlow.asSharedFlow()

    private val _addFlow =
        MutableSharedFlow<PaymentScheduleResponse>()

    val addFlow: SharedFlow<PaymentScheduleResponse> =
        _addFlow.asSharedFlow()

    private val _updateFlow =
        MutableSharedFlow<PaymentScheduleResponse>()

    val updateFlow: SharedFlow<PaymentScheduleResponse> =
        _updateFlow.asSharedFlow()

    private val _confirmFlow =
        MutableSharedFlow<Boolean>()

    val confirmFlow: SharedFlow<Boolean> =
        _confirmFlow.asSharedFlow()

    suspend fun addSchedule(request: AddScheduleRequest) {
        val response = api.addPaymentSchedule(request)
        response.data?.let { _addFlow.emit(it) }
    }

    /**
     * Calls deletePaymentSchedule and emits true only when data is non-null. False is never
     * emitted, so a null result shows up only as the absence of an event.
     */
    suspend fun confirmSchedule(id: Int) {
        val response = api.deletePaymentSchedule(id)
        if (response.data != null) {
            _confirmFlow.emit(true)
        }
    }

    suspend fun fetchSchedule(id: Int) {
        val response = api.getPaymentSchedule(id)
        response.data?.let { _scheduleFlow.emit(it) }
    }

    suspend fun updateSchedule(
        id: Int,
        request: UpdateScheduleRequest
    ) {
        val response = api.updatePaymentSchedule(id, request)
        response.data?.let { _updateFlow.emit(it) }
    }
}
