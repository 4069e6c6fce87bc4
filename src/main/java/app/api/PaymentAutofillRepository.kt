/*
 * Exposes the add, delete, update and history calls of PaymentAutofillService as suspend
 * functions. Each one passes its service call as a lambda to the inherited execute, and the
 * repository holds no state beyond the injected service.
 */
package app.api

import app.core2.ApiCallExecutor
import com.ixmetix.fast_and_shift.data.api.service.PaymentAutofillService
import com.ixmetix.fast_and_shift.data.model.request.PaymentAutoFillAddBody
import com.ixmetix.fast_and_shift.data.model.request.PaymentAutoFillDeleteBody
import com.ixmetix.fast_and_shift.data.model.request.PaymentAutoFillUpdateBody

class PaymentAutofillRepository(
    private val service: PaymentAutofillService
) : ApiCallExecutor() {

    suspend fun addPayment(body: PaymentAutoFillAddBody) =
        execute { service.add(body) }

    suspend fun deletePayment(body: PaymentAutoFillDeleteBody) =
        execute { service.delete(body) }

    /**
     * With no id given, null goes to the service as is.
     */
    suspend fun getHistory(id: Int? = null) =
        execute { service.getHistory(id) }

    suspend fun updatePayment(body: PaymentAutoFillUpdateBody) =
        execute { service.update(body) }
}
