/*
 * Wraps a payment autofill API and publishes each result on its own hot shared flow instead of
 * returning it: lists, single items, messages and delete results. Collectors must subscribe before
 * the matching call, since these flows keep no replay and a value emitted with no subscriber is
 * lost. Adding and deleting also refresh the banking repository before emitting.
 */
package app.repository

import app.api.PaymentAutofillRepository
import com.ixmetix.fast_and_shift.data.model.request.PaymentAutoFillAddBody
import com.ixmetix.fast_and_shift.data.model.request.PaymentAutoFillDeleteBody
import com.ixmetix.fast_and_shift.data.model.request.PaymentAutoFillUpdateBody
import com.ixmetix.fast_and_shift.data.model.response.AutoFillResponse
import com.ixmetix.fast_and_shift.data.model.response.Message
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class PaymentAutoFillRepository(
    private val apiService: PaymentAutofillRepository,
    private val bankingRepo: BankingRepository
) {
    /**
     * With default settings there is no buffer, so emit suspends until every current collector has
     * taken the value, which can stall the calling coroutine.
     */
    private val _messages = MutableSharedFlow<Message>()
    val messages = _messages.asSharedFlow()

    private val _list = MutableSharedFlow<List<AutoFillResponse>>()
    val list = _list.asSharedFlow()

    private val _item = MutableSharedFlow<AutoFillResponse>()
    val item = _item.asSharedFlow()


    private val _deleted = MutableSharedFlow<Any>()
    val deleted = _deleted.asSharedFlow()

    suspend fun loadPaymentAutoFills() {
        val response = apiService.getHistory()
        response.data?.let { _list.emit(it) }
    }

    suspend fun loadFirstPaymentAutoFill(id:Int) {
        val response = apiService.getHistory(id)
        // An empty returned list emits nothing; a null data emits
        // nothing at all.
        response.data?.firstOrNull()?.let {
            _item.emit(it)
        }
    }

    suspend fun addPaymentAutoFill(body: PaymentAutoFillAddBody) {
        val response = apiService.addPayment(body)
        // Refresh finishes before the message is emitted; an API exception propagates before
        // either happens.
        bankingRepo.refresh()
        response.data?.let { _messages.emit(it) }
    }

    suspend fun updatePaymentAutoFill(body: PaymentAutoFillUpdateBody) {
        val response = apiService.updatePayment(body)
        response.data?.let { _messages.emit(it) }
    }

    suspend fun deletePaymentAutoFill(id: Int) {
        val response = apiService.deletePayment(PaymentAutoFillDeleteBody(id))
        bankingRepo.refresh()
        response.data?.let { _deleted.emit(it) }
    }
}
