/*
 * Holds the notification history and summary streams for a replenish screen. It runs filter,
 * paging and read-state requests through launchInIO and sets connectionStatus to Loading and then
 * Complete around each one. Failed calls reach handleError, which tries to decode the response
 * body as a replenish error and emits it on replenishErrors; when decoding fails, the parent's
 * handling takes over.
 */
package app.replenish.viewmodel

import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.base.LoadState
import app.base.PosViewModel
import app.repository.AutoFillRepository
import app.repository.BankingRepository
import app.repository.NotificationRepository
import app.repository.PosRepository
import com.ixmetix.fast_and_shift.data.api.ErrorResponse
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.data.exceptions.ReplenishError
import com.ixmetix.fast_and_shift.data.model.clean.Notifications
import com.ixmetix.fast_and_shift.utils.helper.JsonHelper
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Types
import java.io.IOException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class ReplenishViewModel(
    posRepo: PosRepository,
    private val repo: NotificationRepository,
    private val fastexRepo: AutoFillRepository,
    private val bankingRepo: BankingRepository
) : PosViewModel(posRepo) {

    /**
     * applyFilters copies its filtersStateChanged argument here; resetAndApplyFilters passes
     * false.
     */
    var filtersApplied = false
    var balance: Double = 0.0
        private set

    val historyLiveData = repo.notifications.asLiveData()
    val summaryLiveData = repo.events.asLiveData()
    val updatesFlow = fastexRepo.fastExRefreshSharedFlow

    val replenishErrors = MutableSharedFlow<ReplenishError>()
    val statusFlow = MutableSharedFlow<Any>()

    override fun handleError(appError: AppError) {
        // try to read a replenish error from the response body
        connectionStatus.value = LoadState.Complete
        val body = appError.body ?: return super.handleError(appError)
        val listErrorType = Types.newParameterizedType(ErrorResponse::class.java, ReplenishError::class.java)
        val responseAdapter = JsonHelper.moshi.adapter<ErrorResponse<ReplenishError>>(listErrorType)

        // Read errors, type mismatches and a JSON null body all end in null, which hands the error
        // to the parent.
        val errorPayload = try {
            responseAdapter.fromJson(body)
        } catch (e: IOException) {
            e.printStackTrace()
            null
        } catch (e: JsonDataException) {
            e.printStackTrace()
            null
        } ?: return super.handleError(appError)

        // The errors field is written out with the ReplenishError adapter and read back as one
        // ReplenishError; a null errors field comes back as null and moves on to the errorCode
        // check.
        val listErrorJson = JsonHelper.moshi.adapter(ReplenishError::class.java).toJson(errorPayload.errors)
        val decodedErrors = listErrorJson?.let {
            val typeAdapter = JsonHelper.moshi.adapter(ReplenishError::class.java)
            try {
                typeAdapter.fromJson(it)
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
        }

        // emit the errors of the response
        if (decodedErrors != null) {
            // emit suspends and handleError does not, so the emission runs in its own
            // viewModelScope coroutine.
            viewModelScope.launch {
                replenishErrors.emit(decodedErrors)
            }
        } else if(errorPayload.errorCode != null) {
            // treat single error
            val singleErrorConstructor = Types.getRawType(ReplenishError::class.java)
            // getRawType of a plain class is that class, so this adapter reads the whole body, not
            // its errors field, as one ReplenishError.
            val singleErrorResponseAdapter = JsonHelper.moshi.adapter<ReplenishError>(singleErrorConstructor)

            val decodedSingleError = try {
                singleErrorResponseAdapter.fromJson(body)
            } catch (e: IOException) {
                e.printStackTrace()
                null
            } catch (e: JsonDataException) {
                e.printStackTrace()
                null
            }

            if (decodedSingleError != null) {
                viewModelScope.launch {
                    replenishErrors.emit(decodedSingleError)
                }
            } else {
                // could not parse error, treat as regular one
                super.handleError(appError)
            }
        } else {
            // fall back to the default handling
            super.handleError(appError)
        }
    }

    /**
     * Marks id read, then starts applyFilters, whose Job is not joined; this coroutine can set
     * Complete while the fetch still runs, and the fetch then sets Loading and Complete again.
     */
    fun loadFilteredPage(filters: Map<String, Any?>, page: Int, filtersStateChanged: Boolean, id: Int): Job {
        return launchInIO {
            connectionStatus.value = LoadState.Loading

            repo.markAsRead(id)
            applyFilters(filters, page, filtersStateChanged)

            connectionStatus.value = LoadState.Complete
        }
    }

    /**
     * page and filters go straight to the repository fetch, and the caller's flag is recorded
     * before the fetch starts.
     */
    fun applyFilters(filters: Map<String, Any?>, page: Int, filtersStateChanged: Boolean): Job {
        return launchInIO {
            connectionStatus.value = LoadState.Loading

            filtersApplied = filtersStateChanged
            repo.fetchNotifications(filters, page)

            connectionStatus.value = LoadState.Complete
        }
    }

    fun resetAndApplyFilters(filters: Map<String, Any?>): Job {
        return launchInIO {
            connectionStatus.value = LoadState.Loading

            // Clears read state for every notification, then fetches page 0 with filtersApplied
            // reset; as in loadFilteredPage, the inner Job is not awaited.
            repo.markAllAsRead()
            applyFilters(filters, 0, false)

            connectionStatus.value = LoadState.Complete
        }
    }

    fun markNotificationRead(item: Notifications): Job {
        return launchInIO {
            // An already-read item returns before Loading is set, so nothing is published; isRead
            // null or false both go ahead.
            if (item.isRead == true) return@launchInIO

            connectionStatus.value = LoadState.Loading

            repo.publishEvent(item)
            connectionStatus.value = LoadState.Complete
        }
    }
}
