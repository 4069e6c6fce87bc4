/*
 * Wraps repository flows for a transactions screen, tracks which loaded transactions the user has
 * selected, and sends that selection to a group or saves it as a favorite. Each action runs one
 * repository call through launchInIO, posting Loading to connectionStatus before the call and
 * Complete after it returns. The selection lives in selectedTransactions, keyed by transaction id.
 * After each history response or toggle, that selection is copied onto the isChecked flag of every
 * loaded item. handleError stops both load states and then tries to decode the error body under
 * two error shapes, emitting each result it decodes on errorEvents.
 */
package app.check

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.base.LoadState
import favorites.ui.FavoritesViewModel

import app.repository.GroupRepository
import app.repository.HistoryRepository
import repository.ProvidersRepository
import app.repository.TransactionRepository

import com.ixmetix.fast_and_shift.data.api.ErrorResponse
import com.ixmetix.fast_and_shift.data.exceptions.AddGroupError
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.data.exceptions.BaseError
import com.ixmetix.fast_and_shift.data.exceptions.HistoryFilterErrors
import com.ixmetix.fast_and_shift.data.model.request.AddFavoriteBody
import com.ixmetix.fast_and_shift.data.model.response.FavoriteResponse
import com.ixmetix.fast_and_shift.data.model.response.GroupResponse
import com.ixmetix.fast_and_shift.data.model.response.HistoryResponse
import com.ixmetix.fast_and_shift.data.model.response.Transactions
import com.ixmetix.fast_and_shift.utils.helper.JsonHelper

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Types

import java.io.IOException
import java.lang.reflect.Type

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * A non-null groupId makes selection multi-select and makes resubmit add the selection to that
 * group; a non-null favoriteId is passed to addFavorite as the favorite's description.
 */
class TransactionsViewModel(
    val groupId: String?,
    private val favoriteId: String?,
    private val checkRepo: TransactionRepository,
    private val favoriteGroupRepo: GroupRepository,
    private val providersRepo: ProvidersRepository ,
    historyRepo: HistoryRepository) : FavoritesViewModel(favoriteGroupRepo, historyRepo) {

    /**
     * Complete is posted only after fetchGroups returns, so connectionStatus reads Loading for the
     * whole fetch.
     */
    fun reloadGroups(): Job {
        return launchInIO {
            connectionStatus.postValue(LoadState.Loading)
            favoriteGroupRepo.fetchGroups()
            connectionStatus.postValue(LoadState.Complete)
        }
    }

    fun refreshGroups(favorite: Boolean): Job {
        return launchInIO {
            connectionStatus.postValue(LoadState.Loading)
            favoriteGroupRepo.refreshFavoriteGroups(favorite)
            connectionStatus.postValue(LoadState.Complete)
        }
    }

    /**
     * These fields hand out the repositories' own flows and state, so collectors see repository
     * updates directly and the view model keeps no copy of the data.
     */
    val groupsFlow = favoriteGroupRepo.groupListFlow
    val favoritesFlow = favoriteGroupRepo.favoriteGroupsFlow
    val groupDetailsFlow = favoriteGroupRepo.groupDetailFlow
    val favoriteAddedFlow = favoriteGroupRepo.favoriteAddedFlow
    val providersState = providersRepo.providerItemsState
    /**
     * As a MutableSharedFlow with no replay or buffer, an error emitted while nobody is collecting
     * is dropped, not held for a later collector.
     */
    val errorEvents = MutableSharedFlow<BaseError>()
    val dataFlow = favoriteGroupRepo.favoriteGroupsEventsFlow
    private val errorState = MutableLiveData<AppError>()
    val checkFlow = checkRepo.serviceCheckFlow
    var selectedCheckLogId: Int? = 0
    var selectedProviderId: Int? = -1
    val transactionsFlow = favoriteGroupRepo.feeEventsFlow

    val favoriteItems = mutableListOf<FavoriteResponse>()
    val groupItems = mutableListOf<GroupResponse>()

    /**
     * Only the field assignment is private; callers still get the mutable map itself and can
     * change its contents.
     */
    var selectedTransactions = mutableMapOf<String, Transactions>()
        private set

    /**
     * Sets each loaded item's isChecked to true exactly when its id is a key in the selection; for
     * example, with selection keys {"3"}, items "3" and "5" end up true and false.
     */
    private fun refreshCheckedState() {
        (loadedTransactions as Set<Transactions>).forEach { feeEvent ->
            feeEvent.isChecked = selectedTransactions[feeEvent.id] != null
        }
    }

    /**
     * The checked flags are recomputed after super.applyResponse so that newly loaded items
     * reflect a selection made before they arrived.
     */
    override fun applyResponse(response: HistoryResponse) {
        refreshing = false
        super.applyResponse(response)
        refreshCheckedState()
    }

    /**
     * With a groupId, tapping id "7" twice adds it and then removes it. Without one, the selection
     * holds one item at most, and tapping "7" twice leaves "7" selected.
     */
    fun toggleSelection(transaction: Transactions) {
        if (groupId != null) {
            if (selectedTransactions[transaction.id] == null) {
                selectedTransactions[transaction.id] = transaction
            } else {
                selectedTransactions.remove(transaction.id)
            }
        } else {
            selectedTransactions.clear()
            selectedTransactions[transaction.id] = transaction
        }
        refreshCheckedState()
    }


    /**
     * Both load states are reset before any parsing, so the loading indicators stop even when the
     * body cannot be decoded. LiveData.value must be set on the main thread.
     */
    override fun handleError(appError: AppError) {
        loadingState.postValue(LoadState.Complete)
        connectionStatus.postValue(LoadState.Complete)
        errorState.value = appError
        super.handleError(appError)
        // The first pass reads the body as ErrorResponse<HistoryFilterErrors>; an IOException or
        // JsonDataException becomes null, and then nothing is emitted from this block.
        if (appError.body != null) {
            // Step 1: Define the class as ParameterizedType
            val type = Types.newParameterizedType(
                ErrorResponse::class.java,
                HistoryFilterErrors::class.java
            )

            // Step 2: Get the correct Moshi adapter
            val adapter = JsonHelper.moshi.adapter<ErrorResponse<HistoryFilterErrors>>(type)

            // Step 3: Try parsing the error body
            val errorResponse = try {
                adapter.fromJson(appError.body)
            } catch (e: IOException) {
                e.printStackTrace()
                null
            } catch (e: JsonDataException) {
                e.printStackTrace()
                null
            }

            // Step 4: Emit parsed errors if available
            errorResponse?.let { response ->
                val errorJson = JsonHelper.moshi.adapter(HistoryFilterErrors::class.java).toJson(response.errors)
                // response.errors is written to JSON and read back with the same adapter to
                // produce a HistoryFilterErrors value; a null result falls through to the
                // errorCode branch.
                val errors = errorJson?.let {
                    val errorAdapter = JsonHelper.moshi.adapter(HistoryFilterErrors::class.java)
                    try {
                        errorAdapter.fromJson(it)
                    } catch (e: IOException) {
                        e.printStackTrace()
                        null
                    }
                }

                when {
                    // handleError does not suspend, so the emit is started in viewModelScope
                    // instead of being called directly.
                    errors != null -> viewModelScope.launch { errorEvents.emit(errors) }
                    // When no typed errors are found but errorCode is present, the whole body is
                    // parsed directly as HistoryFilterErrors as a second attempt.
                    response.errorCode != null -> {
                        // Fallback to raw error type
                        val rawType = Types.getRawType(HistoryFilterErrors::class.java)
                        val rawAdapter = JsonHelper.moshi.adapter<HistoryFilterErrors>(rawType as Type)
                        val rawErrors = try {
                            rawAdapter.fromJson(appError.body)
                        } catch (e: IOException) {
                            e.printStackTrace()
                            null
                        } catch (e: JsonDataException) {
                            e.printStackTrace()
                            null
                        }
                        rawErrors?.let {
                            viewModelScope.launch { errorEvents.emit(it) }
                        }
                    }
                }
            }
        }
        // Step 1: Define the class as ParameterizedType
        if( appError.body != null) {
            // The same decoding steps repeat for AddGroupError, independent of the first block, so
            // one body that decodes under both types yields two events on errorEvents.
            val type = Types.newParameterizedType(
                ErrorResponse::class.java,
                AddGroupError::class.java
            )

            // Step 2: Get the correct Moshi adapter
            val adapter = JsonHelper.moshi.adapter<ErrorResponse<AddGroupError>>(type)

            // Step 3: Try parsing the error body
            val errorResponse = try {
                adapter.fromJson(appError.body)
            } catch (e: IOException) {
                e.printStackTrace()
                null
            } catch (e: JsonDataException) {
                e.printStackTrace()
                null
            }

            // Step 4: Emit parsed errors if available
            errorResponse?.let { response ->
                val errorJson = JsonHelper.moshi.adapter(AddGroupError::class.java).toJson(response.errors)
                val errors = errorJson?.let {
                    val errorAdapter = JsonHelper.moshi.adapter(AddGroupError::class.java)
                    try {
                        errorAdapter.fromJson(it)
                    } catch (e: IOException) {
                        e.printStackTrace()
                        null
                    }
                }

                when {
                    errors != null -> viewModelScope.launch { errorEvents.emit(errors) }
                    response.errorCode != null -> {
                        // Fallback to raw error type
                        val rawType = Types.getRawType(AddGroupError::class.java)
                        val rawAdapter = JsonHelper.moshi.adapter<AddGroupError>(rawType as Type)
                        val rawErrors = try {
                            rawAdapter.fromJson(appError.body)
                        } catch (e: IOException) {
                            e.printStackTrace()
                            null
                        } catch (e: JsonDataException) {
                            e.printStackTrace()
                            null
                        }
                        rawErrors?.let {
                            viewModelScope.launch { errorEvents.emit(it) }
                        }
                    }
                }
            }
        }

    }

    /**
     * Because checkId is nullable, toString turns a null into the text "null" before it reaches
     * checkService.
     */
    fun checkWithParams(checkId: Int?, params: Map<String, String>): Job {
        return launchInIO {
            connectionStatus.postValue(LoadState.Loading)
            checkRepo.checkService(checkId.toString(), params)
            connectionStatus.postValue(LoadState.Complete)
        }
    }

    /**
     * Each id is converted with toInt inside the coroutine, so a non-numeric id throws there,
     * after Loading has already been posted.
     */
    fun addToGroup(groupId: String, ids: List<String>): Job {
        return launchInIO {
            connectionStatus.postValue(LoadState.Loading)
            favoriteGroupRepo.addBookmarks(groupId, ids.map { it.toInt() })
            connectionStatus.postValue(LoadState.Complete)
        }
    }

    // Saves the first selected transaction as a favorite; does nothing without a selection or provider id.
 private fun addFavorite(description: String) {

        // mutableMapOf keeps insertion order, so firstOrNull returns the earliest selected
        // transaction still in the map.
        val transaction = selectedTransactions.values.firstOrNull()
        val provider = transaction?.provider?.id ?: return
        // The transaction's id, converted to Int, is sent as the account number, so a non-numeric
        // id throws here before anything is launched.
        val accountNumber = transaction.id.toInt()
        val body = AddFavoriteBody(
                provider,
                accountNumber,
                description
            )
    launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        favoriteGroupRepo.addFavorite(body)
        connectionStatus.postValue(LoadState.Complete)
    }
    }

    /**
     * An empty selection launches nothing and leaves connectionStatus untouched; otherwise the
     * selection's keys are sent as the transaction ids for operationId.
     */
    private fun updateGroup(operationId: String) {
        if (selectedTransactions.isNotEmpty()) {
            launchInIO {
                connectionStatus.postValue(LoadState.Loading)
                favoriteGroupRepo.addTransactions(
                    operationId, selectedTransactions.keys
                )
                connectionStatus.postValue(LoadState.Complete)
            }
        }
    }

    // Sends the current selection to the group and/or as a favorite, depending on what was given.
    fun resubmit() {
        // The two checks are independent, so when both ids are set, one call sends the selection
        // to the group and also saves a favorite.
        if(groupId != null)
            updateGroup(groupId)
        if(favoriteId != null)
            addFavorite(favoriteId)
    }
}
