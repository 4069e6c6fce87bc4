package repository

import app.api.ProvidersRepository as ProvidersApiService
import com.ixmetix.fast_and_shift.data.api.AppResponse
import com.ixmetix.fast_and_shift.data.model.request.CalculateRequest
import com.ixmetix.fast_and_shift.data.model.request.PayRequest
import com.ixmetix.fast_and_shift.data.model.response.FeeResponse
import com.ixmetix.fast_and_shift.data.model.response.HtmlMessage
import com.ixmetix.fast_and_shift.data.model.response.PayServiceResponse
import com.ixmetix.fast_and_shift.data.model.response.Provider
import com.ixmetix.fast_and_shift.data.model.response.ProvidersResponse

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Repository class for managing provider data operations.
 * Handles API calls and data transformation for providers, fees, and payments.
 */
class ProvidersRepository(private val api: ProvidersApiService) {

    // State flows for managing different data states
    private val providersState = MutableStateFlow<ProvidersResponse?>(null)
    val providers = providersState.asStateFlow()

    private val feesState = MutableStateFlow<List<*>?>(null)
    val fees = feesState.asStateFlow()

    // Shared flows for one-time events
    private val payEvents = MutableSharedFlow<Any?>()
    /**
     * There is no replay, so a collector that subscribes late misses earlier events.
     */
    val payEventFlow = payEvents.asSharedFlow()

    private val feeEvents = MutableSharedFlow<FeeResponse?>()
    val feeEventFlow = feeEvents.asSharedFlow()

    private val payResults = MutableSharedFlow<PayServiceResponse?>()
    val payResultFlow = payResults.asSharedFlow()

    private val providerItems = MutableStateFlow<List<Provider>?>(null)
    val providerItemsState = providerItems.asStateFlow()

    private val htmlMessages = MutableStateFlow<HtmlMessage?>(null)
    val htmlMessagesState = htmlMessages.asStateFlow()

    /**
     * Process and flatten provider response data into a list of Provider objects.
     * Extracts providers from nested structures and updates [providerItemsState].
     */
    private suspend fun loadProviders(response: AppResponse<*>) {
        val allProviders = mutableListOf<Provider>()
        // A null payload returns here, so providerItemsState keeps its previous list.
        val data = response.data as ProvidersResponse? ?: return

        // Combine providers from different categories
        val combinedProviders = buildList {
            // Categories are merged in the order pay, neutral, transfer, and a missing category
            // adds nothing.
            addAll(data.pay?.providers ?: emptyList())
            addAll(data.neutral?.providers ?: emptyList())
            addAll(data.transfer?.providers ?: emptyList())
        }

        // Flatten nested provider structure
        flattenProviders(combinedProviders, allProviders)
        // This emits even when the list is empty. StateFlow skips a value equal to the current
        // one, so an identical list does not notify collectors again.
        providerItems.emit(allProviders)
    }

    /**
     * Recursively flattens nested provider structure into a flat list.
     * @param source List of providers to process
     * @param destination Output list to store flattened providers
     */
    private fun flattenProviders(source: List<Provider>, destination: MutableList<Provider>) {
        // Only nested entries are added, never the top-level providers passed in. The walk is
        // depth-first, with providers before children. For example, A has providers [B] and B has
        // children [C], which gives [B, C]. Duplicates are kept.
        source.forEach { provider ->
            provider.providers?.let {
                destination.addAll(it)
                flattenProviders(it, destination)
            }
            provider.children?.let {
                destination.addAll(it)
                flattenProviders(it, destination)
            }
        }
    }

    /**
     * Sends a calculation request.
     * Emits the returned HTML message through [htmlMessagesState].
     */
    suspend fun calculate(request: CalculateRequest) {
        val response = api.calculate(request)
        // A null payload emits nothing, and the previous message stays.
        response.data?.let { htmlMessages.emit(it) }
    }

    /**
     * Fetches fee details for a specific provider and input combination.
     */
    suspend fun loadFee(providerId: Int, feeId: Int, inputs: Map<*,*>) {
        // The arguments go in as feeId, providerId, the reverse of this method's own order.
        val response = api.getFee(feeId , providerId , inputs)
        response.data?.let { feeEvents.emit(it) }
    }

    /**
     * Clears all provider-related data from state flows.
     */
    suspend fun clearProviders() {
        providersState.emit(null)
        providerItems.emit(null)
    }

    /**
     * Resets all state flows to their initial null values.
     */
    suspend fun reset() {
        clearProviders()
        feesState.emit(null)
        // These shared flows have no replay, so the nulls reach only current collectors and are
        // not stored.
        payEvents.emit(null)
        feeEvents.emit(null)
        payResults.emit(null)
    }

    /**
     * Fetches provider fees by ID.
     */
    suspend fun fetchProviders(providerId: Int, serviceId:Map<*,*>) {
        val response = api.fetchInputs(providerId,serviceId)
        // This and fetchServices both write feesState, so the last call to finish wins.
        response.data?.let { feesState.emit(it) }
    }

    /**
     * Fetches service fees by ID.
     */
    suspend fun fetchServices(serviceId: Int) {
        val response = api.fetchInputsById(serviceId)
        response.data?.let { feesState.emit(it) }
    }

    /**
     * Fetches provider data and processes the response.
     */
    suspend fun loadProviderData() {
        val response = api.getProviders()
        // providerItemsState is updated before providersState.
        loadProviders(response)
        response.data?.let { providersState.emit(it) }
    }

    /**
     * Clears existing fees data from the fees state.
     */
    fun clearFees() {
        // Assigning value directly lets this run without suspending.
        feesState.value = null
    }

    /**
     * Processes a payment request and emits the result through [payResultFlow].
     */
    suspend fun pay(request: PayRequest) {
        val response = api.pay(request)
        response.data?.let { payResults.emit(it) }
    }
}
