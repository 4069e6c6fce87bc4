/*
 * Wraps the PowerFull API service in suspend calls that each send one request and, when the
 * response carries data, emit it on its own shared flow that callers collect through the read-only
 * views. The flows have no replay, so a value emitted before anyone collects is lost, and emit
 * suspends the caller until current collectors take it. A response with null data emits nothing,
 * so collectors keep their last value; reset is the only path that pushes null into the streams.
 */
package app.repository

import app.api.PowerFullRepository as PowerFullApiService
import app.constants.PaymentInfo
import app.listener.DataListener
import com.ixmetix.fast_and_shift.data.model.request.PowerFullCreateOrderBody
import com.ixmetix.fast_and_shift.data.model.request.PowerFullPayBody
import com.ixmetix.fast_and_shift.data.model.response.Message
import com.ixmetix.fast_and_shift.data.model.response.PowerFullAddressDetailsResponse
import com.ixmetix.fast_and_shift.data.model.response.PowerFullPayResponse
import com.ixmetix.fast_and_shift.data.model.response.PowerfullPackagesResponse
import com.ixmetix.fast_and_shift.data.model.response.PowerfullStation
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class PowerFullRepository(private val apiService: PowerFullApiService) {
    /**
     * Each private mutable flow is exposed only through its asSharedFlow view, so outside code can
     * collect but not emit, and the element type is nullable so reset can send null.
     */
    private val packages = MutableSharedFlow<PowerfullPackagesResponse?>()
    val packagesFlow = packages.asSharedFlow()

    private val payments = MutableSharedFlow<PaymentInfo?>()
    val paymentsFlow = payments.asSharedFlow()

    private val payResponses = MutableSharedFlow<PowerFullPayResponse?>()
    val payResponsesFlow = payResponses.asSharedFlow()

    private val messages = MutableSharedFlow<Message?>()
    val messagesFlow = messages.asSharedFlow()

    private val addressDetails = MutableSharedFlow<PowerFullAddressDetailsResponse?>()
    val addressDetailsFlow = addressDetails.asSharedFlow()

    private val services = MutableSharedFlow<List<PowerfullStation>?>()
    val servicesFlow = services.asSharedFlow()

    // Clears every flow by emitting null into each of them.
    suspend fun reset() {
        payments.emit(null)
        services.emit(null)
        addressDetails.emit(null)
        payResponses.emit(null)
        messages.emit(null)
        packages.emit(null)
    }

    /**
     * Builds a new DataListener from the same API service on every call, and the repository keeps
     * no reference to it.
     */
    fun listen(onDataReceived: (Any?) -> Unit): DataListener {
        return DataListener(apiService, onDataReceived)
    }

    suspend fun fetchServices() {
        val res = apiService.getStations()
        res.data?.let {
            services.emit(it)
        }
    }

    suspend fun fetchPackages() {
        val res = apiService.getMemberships()
        res.data?.let {
            packages.emit(it)
        }
    }

    suspend fun fetchAddressDetails(addressId: Int) {
        val res = apiService.getAddressDetails(addressId)
        res.data?.let {
            addressDetails.emit(it)
        }
    }

    suspend fun pay(body: PowerFullPayBody) {
        val res = apiService.pay(body)

        res.data?.let {
            payResponses.emit(it)
        }
    }

    suspend fun createOrder(body: PowerFullCreateOrderBody) {
        val res = apiService.createOrder(body)

        res.data?.let {
            messages.emit(it)
        }
    }

    // Emits the given payment info once the card migration call returns data.
    suspend fun submitPayment(paymentInfo: PaymentInfo) {
        // The migrateCard response data only gates the emit, and what goes out is the caller's
        // paymentInfo rather than that data.
        val res = apiService.migrateCard()
        res.data?.let {
            payments.emit(paymentInfo)
        }
    }
}
