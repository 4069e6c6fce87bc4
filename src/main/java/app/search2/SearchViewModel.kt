/*
 * Backs a search screen by forwarding calculate, service-check and provider-fetch calls to two
 * repositories on an IO coroutine, and by exposing those repositories' flows. Progress is posted
 * to connectionStatus. If a failure's body is JSON with an "errors" entry, handleError parses that
 * entry into a key-to-message map and emits it on events. The init collector then removes those
 * keys from searchParamsHelper. Plate parameters go with a fetch only for the AswaAdapter
 * provider.
 */
package app.search2

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.base.LoadState
import app.constants.AdapterType
import app.lifecycle.flows.collectLatestIn
import repository.ProvidersRepository
import app.repository.TransactionRepository
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.data.model.request.CalculateRequest
import com.ixmetix.fast_and_shift.data.model.response.BeneficiaryModel
import com.ixmetix.fast_and_shift.data.model.response.Provider
import com.ixmetix.fast_and_shift.data.model.response.SearchItem
import com.ixmetix.fast_and_shift.data.model.response.SearchOptions
import com.ixmetix.fast_and_shift.utils.helper.JsonHelper
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Types
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import org.json.JSONObject
import java.io.IOException

class SearchViewModel(
    val text: String? = null,
    val tag: String? = null,
    val provider: Provider?,
    val searchParamsHelper: SearchParamsHelper,
    private val editable: Boolean,

    private val checkRepo: TransactionRepository,
    private val providersRepo: ProvidersRepository,
) : BaseViewModel() {
    /**
     * Field name to beneficiary list; null until setSearchOptions runs or after it gets null.
     */
    var searchOptionsMap: Map<String, List<BeneficiaryModel>?>? = null
        private set

    /** The option picked in each select field, by the field's label. */
    val selectedOptions = mutableMapOf<String?, SearchOptions>()

    val statusState = providersRepo.htmlMessagesState

    val providersFlow = providersRepo.fees
    val checkFlow = checkRepo.serviceCheckFlow
    val selectionState = providersRepo.providerItemsState

    /**
     * Emits null when the errors entry cannot be read as a string map; the collector ignores null.
     */
    private val eventsFlow = MutableSharedFlow<Map<String, String>?>()
    val events = eventsFlow.asSharedFlow()

    val paramsMap = mutableMapOf<String, String>()
    init {
        events.collectLatestIn(viewModelScope) { nullOrErrors ->
            nullOrErrors?.let {
                // Only the keys are used here; the error messages themselves are dropped.
                for ((key, _) in it.entries) {
                    searchParamsHelper.remove(key)
                }
            }
        }
    }


    /**
     * Example: text null, tag "A123", editable false gives plate_number[value]="A123" and
     * plate_number[editable]="0". An empty or missing plate gives null.
     */
    private fun buildPlateParams(): Map<String, String>? {
        if (provider?.adapter == AdapterType.AswaAdapter.adapterName) {
            searchParamsHelper.getResolvedValues()["plate_number"].takeIf { !it.isNullOrEmpty() }?.let {
                return mapOf(
                    "plate_number[value]" to (searchParamsHelper.getResolvedValues()["plate_number"] ?: ""),
                    "plate_number[editable]" to (if (editable) "1" else "0")
                )
            }
        }
        return null
    }


    override fun handleError(appError: AppError) {
        connectionStatus.postValue(LoadState.Complete)
        super.handleError(appError)
        launchInIO {
            // With no body, nothing is emitted.
            val o = JSONObject(appError.body ?: return@launchInIO)
            if (o.has("errors")) {
                val errors = o.get("errors")
                val type = Types.newParameterizedType(
                    Map::class.java,
                    String::class.java,
                    String::class.java
                )
                // A non-string value inside errors throws JsonDataException and leads to null
                // being emitted.
                val adapter = JsonHelper.moshi.adapter<Map<String, String>?>(type)
                val map: Map<String, String>? = try {
                    adapter.fromJson(errors.toString())
                } catch (e: IOException) {
                    e.printStackTrace()
                    null
                } catch (e: JsonDataException) {
                    e.printStackTrace()
                    null
                }
                eventsFlow.emit(map)
            }
        }
    }


    fun calculate(requestBody: CalculateRequest) = launchInIO {
        providersRepo.calculate(requestBody)
    }

    fun submitParams(id: Int, params: Map<String, String>) = launchInIO {
        // Unlike fetchProviders, this posts the cancellable loading state.
        connectionStatus.postValue(LoadState.LoadingCancellable)

        checkRepo.checkService(id.toString(), params)
        connectionStatus.postValue(LoadState.Complete)
    }


    fun reload(){
        providersRepo.clearFees()
    }
    fun fetchProviders() = launchInIO {
        // Without a provider id this returns before posting any load state.
        val id = provider?.id ?: return@launchInIO
        connectionStatus.postValue(LoadState.Loading)
        val plateParams = buildPlateParams()
        // A null result means the provider is not AswaAdapter or has no plate, so services are
        // fetched instead of providers.
        if (plateParams == null) {
            providersRepo.fetchServices(id)
        } else {
            providersRepo.fetchProviders(id, plateParams)
        }
        connectionStatus.postValue(LoadState.Complete)
    }

    fun setSearchOptions(list: List<SearchItem>?) {
        // A null name becomes the "" key, and for duplicate names the later item wins.
        searchOptionsMap = list?.associate { it.name.orEmpty() to it.beneficiaryList }
    }

    companion object

}
