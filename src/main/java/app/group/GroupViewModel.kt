/*
 * Loads one group and runs actions on it. Construction starts two repository fetches for the
 * group's id, and each public action launches a job through launchInIO that posts Loading to
 * connectionStatus, makes one repository call, then posts Complete. Results reach the UI through
 * repository flows re-exposed here, not through return values. handleError overrides the base
 * class: it clears loading, publishes the error on errorEvent, then either signals a loading flow
 * for timeouts or parses the error body with Moshi into Errors for fieldErrorFlow.
 */
package app.group

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.LoadState
import app.repository.GroupRepository
import com.ixmetix.fast_and_shift.data.api.ErrorResponse
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.data.exceptions.Errors
import com.ixmetix.fast_and_shift.data.model.request.FeeRequest
import com.ixmetix.fast_and_shift.data.model.request.GroupPayRequest
import com.ixmetix.fast_and_shift.data.model.request.GroupPayService
import com.ixmetix.fast_and_shift.data.model.response.GroupResponse
import com.ixmetix.fast_and_shift.data.model.response.GroupService
import com.ixmetix.fast_and_shift.utils.helper.JsonHelper
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Types
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import payment.summary.PaymentViewModel
import java.io.IOException
import java.io.InterruptedIOException
import java.lang.reflect.Type
import java.net.SocketTimeoutException

class GroupViewModel(val group: GroupResponse?, private val groupsRepo: GroupRepository): PaymentViewModel() {
    /**
     * handleError assigns value directly, so it has to be called on the main thread.
     */
    val errorEvent = MutableLiveData<AppError>()
    /**
     * There is no replay, so Errors emitted while nothing collects are dropped.
     */
    private val _errorFlow = MutableSharedFlow<Errors>()

    /**
     * Exposes the mutable flow itself, so collectors can also emit into it.
     */
    val fieldErrorFlow: MutableSharedFlow<Errors>
        get() = _errorFlow

    /**
     * Each flow passes through from the repository by position, not by name: itemsFlow is feeFlow,
     * feesFlow is bookmarkFlow and totalFlow is feesFlow.
     */
    val detailsFlow = groupsRepo.groupItemByNameFlow
    val groupsFlow = groupsRepo.groupItemFlow
    val summaryFlow = groupsRepo.groupCreatedFlow
    val itemsFlow = groupsRepo.feeFlow
    val feesFlow = groupsRepo.bookmarkFlow
    val paymentFlow = groupsRepo.paymentsFlow
    val totalFlow = groupsRepo.feesFlow

    val payLoadingFlow = MutableSharedFlow<Boolean>()

    val loadingFlow = MutableSharedFlow<Boolean>()

    var items: MutableList<GroupService>? = null

    /**
     * Filled only through addFeeRequest, which keeps duplicates; submitItems sends its own
     * argument, not this list.
     */
    val feeRequests = mutableListOf<FeeRequest>()

    /**
     * Both fetches run at the same time, and whichever finishes first posts Complete.
     */
    init {
        loadGroup()
        refreshGroup()
    }

    private fun loadGroup() = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        // With a null group the repository is still called, with the id from orEmpty.
        groupsRepo.fetchGroupItem(group?.id.orEmpty())
        connectionStatus.postValue(LoadState.Complete)
    }

    private fun refreshGroup() = launchInIO {
        groupsRepo.fetchGroupItemById(group?.id.orEmpty())
        connectionStatus.postValue(LoadState.Complete)
    }

    override fun handleError(error: AppError) {
        connectionStatus.postValue(LoadState.Complete)

        errorEvent.value = error

        // A timeout skips the base handler and body parsing and emits true on the flow chosen by
        // the job's tag.
        when(error.exception)  {
            is SocketTimeoutException, is InterruptedIOException -> {
                // Timeouts only signal the matching loading flow
                viewModelScope.launch {
                    when(error.tag) {
                        "GROUP_PAY_LOADING" -> payLoadingFlow.emit(true)
                        else -> loadingFlow.emit(true)
                    }
                }
            }
            else -> {

                // Other errors go to the base handler first; with no body, nothing reaches
                // fieldErrorFlow.
                super.handleError(error)
                error.body?.let { body ->

                        val type =
                            Types.newParameterizedType(ErrorResponse::class.java, Errors::class.java)
                        // The body is first read as an ErrorResponse wrapping Errors; read
                        // failures are only printed and leave messageResponse null.
                        val adapter: JsonAdapter<ErrorResponse<Errors>> = JsonHelper.moshi.adapter(type)

                        var messageResponse: ErrorResponse<Errors>? = null

                        try {
                            messageResponse = adapter.fromJson(body)
                        } catch (e: IOException) {
                            e.printStackTrace()
                        } catch (e: JsonDataException) {
                            e.printStackTrace()
                        }

                        messageResponse?.let { response ->
                            val errorAdapter: JsonAdapter<Errors>? = JsonHelper.moshi.adapter(Errors::class.java)
                            // The nested errors value is written back to JSON and read again as a
                            // standalone Errors.
                            val errorsString = errorAdapter?.toJson(response.errors)

                            val errors = errorsString?.let {
                                val adapter: JsonAdapter<Errors> = JsonHelper.moshi.adapter(Errors::class.java)
                                var messageResponse: Errors? = null

                                try {
                                    messageResponse = adapter.fromJson(errorsString)
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                }

                                messageResponse
                            }

                            errors?.let { errors->
                                viewModelScope.launch {

                                    // Emitted from a new coroutine because emit suspends and
                                    // handleError does not.
                                    _errorFlow.emit(errors)
                                }
                            } ?: run {

                                // The fallback runs only when the round trip gives null and the
                                // response has an errorCode. It then reads the whole body as a
                                // flat Errors.
                                if (response.errorCode != null) {
                                    var errors: Errors? = null
                                    try {
                                        val errorType: Type =
                                            Types.getRawType(Errors::class.java)
                                        val erroradapter: JsonAdapter<Errors> =
                                            JsonHelper.moshi.adapter(errorType)
                                        errors = erroradapter.fromJson(body)

                                    } catch (e: IOException) {
                                        e.printStackTrace()
                                    } catch (e: JsonDataException) {
                                        e.printStackTrace()
                                    }
                                    errors?.let {
                                        viewModelScope.launch {

                                            _errorFlow.emit(errors)
                                        }
                                    }
                                }
                            }
                        }
                    }
            }
        }
    }

    fun addFeeRequest(item: FeeRequest) {

        feeRequests.add(item)
    }

    fun submitItems(body: List<FeeRequest>) = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        groupsRepo.fetchFees(body)
        connectionStatus.postValue(LoadState.Complete)
    }

    fun updateStatus(statusId: Int?) = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        // The group id is passed as a Long, which is null when there is no group.
        groupsRepo.fetchProviderGroups(statusId, groupIdLong)
        connectionStatus.postValue(LoadState.Complete)
    }

    val groupIdLong: Long?
        get() = group?.id?.toLong()

    /**
     * This tag matches the branch in handleError, so a timeout here emits on payLoadingFlow
     * instead of loadingFlow.
     */
    fun payGroup(serviceData: List<GroupPayService>) = launchInIO(tag = "GROUP_PAY_LOADING") {

        // The payment method comes from the base class's selectedItem. With nothing selected, both
        // method fields are null.
        val payRequest = GroupPayRequest(serviceData, selectedItem?.itemType()?.paymentMethod, selectedItem?.paymentMethodId())

        connectionStatus.postValue(LoadState.Loading)
        groupsRepo.payGroup(groupIdLong, payRequest)
        connectionStatus.postValue(LoadState.Complete)
    }

    fun addService(item: GroupService) = launchInIO {

        connectionStatus.postValue(LoadState.Loading)
        // Passes the provider id and search params, each null when the service has none.
        groupsRepo.refreshGroupDetail(item.id, item.provider?.id, item.details?.searchParams)
        connectionStatus.postValue(LoadState.Complete)
    }

    fun renameGroup(groupId: String, name: String) = launchInIO {

        connectionStatus.postValue(LoadState.Loading)
        // The group id and new name go to the repository's fetchPayments.
        groupsRepo.fetchPayments(groupId, name)
        connectionStatus.postValue(LoadState.Complete)
    }

    companion object
}
