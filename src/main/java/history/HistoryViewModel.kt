/*
 * Turns server error bodies from the history filter requests into HistoryFilterErrors events, and
 * starts transaction checks while tracking connection state. handleError first ends both loading
 * states and defers to the base class. It then decodes the raw body as an ErrorResponse wrapper
 * and pushes the extracted errors to errorEvents. launchTransaction and the two exposed result
 * flows pass work and results through the repositories supplied at construction.
 */
package history

import androidx.lifecycle.viewModelScope
import app.base.LoadState
import app.repository.HistoryRepository
import app.repository.SplitBillRepository
import app.repository.TransactionRepository
import com.ixmetix.fast_and_shift.data.api.ErrorResponse
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.data.exceptions.HistoryFilterErrors
import com.ixmetix.fast_and_shift.data.model.response.Transactions
import com.ixmetix.fast_and_shift.utils.helper.JsonHelper
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Types
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import java.io.IOException

class HistoryViewModel(
    private val checkRepo: TransactionRepository,
    historyRepo: HistoryRepository,
    splitRepo: SplitBillRepository
): HistoryViewModel2(historyRepo) {

    /**
     * Created with no replay, so an event emitted while nothing collects is dropped rather than
     * kept for later subscribers.
     */
    val errorEvents = MutableSharedFlow<HistoryFilterErrors>()

    val submitResult = splitRepo.submitResult
    val transactionResult = checkRepo.serviceCheckFlow


    /**
     * Both states are set to Complete before anything else, so the UI stops loading even when the
     * body is missing or cannot be parsed.
     */
    override fun handleError(appError: AppError) {
        connectionStatus.value = LoadState.Complete
        loadingState.value = LoadState.Complete
        super.handleError(appError)

        val rawErrorBody = appError.body ?: return

        // Builds the generic type ErrorResponse<HistoryFilterErrors> so Moshi can decode the
        // nested errors field.
        val listType = Types.newParameterizedType(
            ErrorResponse::class.java,
            HistoryFilterErrors::class.java
        )

        val fareErrorAdapter = JsonHelper.moshi.adapter<ErrorResponse<HistoryFilterErrors>>(
            listType
        )

        try {
            val apiError = fareErrorAdapter.fromJson(rawErrorBody)

            if (apiError != null) {
                // The errors field is re-serialized and parsed back as HistoryFilterErrors; if
                // this round trip yields null, control falls to the run branch below.
                val json = JsonHelper.moshi.adapter(HistoryFilterErrors::class.java)
                    .toJson(apiError.errors)

                json
                    .takeIf { it != null }
                    ?.let {
                        try {
                            JsonHelper.moshi.adapter(HistoryFilterErrors::class.java).fromJson(it)
                        } catch (e: IOException) {
                            e.printStackTrace()
                            null
                        }
                    }
                    ?.let {
                        // The emit runs in its own coroutine because emit is a suspending call and
                        // handleError is not.
                        viewModelScope.launch {
                            errorEvents.emit(it)
                        }
                    }
                    ?: run {
                        // Otherwise parse the whole body when an error code is present
                        if (apiError.errorCode != null){
                            val type = HistoryFilterErrors::class.java
                            val adapter =
                                JsonHelper.moshi.adapter<HistoryFilterErrors>(Types.getRawType(type))

                            val data = adapter.fromJson(rawErrorBody)
                            if (data != null) viewModelScope.launch {
                                errorEvents.emit(data)
                            }
                        }
                    }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JsonDataException) {
            e.printStackTrace()
        }
    }

    /**
     * searchTransaction's return value is discarded; transactionResult exposes checkRepo's
     * serviceCheckFlow to observers.
     */
    fun launchTransaction(item: Transactions) = launchInIO {
        connectionStatus.value = LoadState.Loading
        checkRepo.searchTransaction(item)
        connectionStatus.value = LoadState.Complete
    }
}
