/*
 * Serves a wallet-request history screen. It exposes repository flows and brackets each
 * find-wallet or history-page load with Loading and Complete states. Its error handler decodes
 * server JSON error bodies with Moshi and pushes any resulting RequestFSWalletError onto
 * walletErrors.
 */
package app.wallet

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.base.LoadState
import app.repository.WalletRepository
import com.ixmetix.fast_and_shift.data.api.ErrorResponse
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.data.exceptions.RequestFSWalletError
import com.ixmetix.fast_and_shift.data.model.request.FindWalletBody
import com.ixmetix.fast_and_shift.utils.helper.JsonHelper
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Types
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import java.io.IOException

class RequestHistoryViewModel(private val repository: WalletRepository) : BaseViewModel() {
    /**
     * Has no replay, so an error emitted while nothing is collecting is dropped.
     */
    val walletErrors = MutableSharedFlow<RequestFSWalletError>()
    val stateFlow = repository.getFindWalletFlow()
    val eventFlow = repository.getWalletHistoryFlow()
    val loadingFlow = repository.getErrorFlow()

    var retryCount = 0
    var selectedTab = 0
    var forceRefresh = false

    override fun handleError(appError: AppError) {
        // Posts Complete first, so the loading state ends even when the error body cannot be
        // parsed.
        connectionStatus.postValue(LoadState.Complete)
        super.handleError(appError)
        // Without a body there is nothing to decode, so only the base handling applies.
        val errorBody = appError.body ?: return
        val moshi = JsonHelper.moshi
        val errorResponseType = Types.newParameterizedType(ErrorResponse::class.java, RequestFSWalletError::class.java)
        val errorResponseAdapter = moshi.adapter<ErrorResponse<RequestFSWalletError>>(errorResponseType)
        // Malformed or mismatched JSON yields null instead of throwing, which skips the
        // wallet-error path entirely.
        val parsedError = try { errorResponseAdapter.fromJson(errorBody) } catch (e: IOException) { e.printStackTrace(); null } catch (e: JsonDataException) { e.printStackTrace(); null }
        parsedError?.let {
            // Round-trip the nested errors object into a wallet error
            val errorsJson = moshi.adapter<RequestFSWalletError>(RequestFSWalletError::class.java).toJson(it.errors)
            val exception = errorsJson?.let { jsonValue ->
                val walletErrorAdapter = moshi.adapter<RequestFSWalletError>(RequestFSWalletError::class.java)
                try { walletErrorAdapter.fromJson(jsonValue) } catch (e: IOException) { e.printStackTrace(); null }
            }
            // A wallet error decoded from the nested errors object takes precedence; emit is
            // launched in viewModelScope because it suspends.
            if (exception != null) {
                viewModelScope.launch { walletErrors.emit(exception) }
            } else if (it.errorCode != null) {
                // Fall back to parsing the whole body as a wallet error
                val walletErrorClass = RequestFSWalletError::class.java
                // Reached only when the errors object gave no wallet error but errorCode is
                // present; the whole body is then read as a wallet error.
                val rawErrorAdapter = moshi.adapter<RequestFSWalletError>(Types.getRawType(walletErrorClass))
                val directExc = try { rawErrorAdapter.fromJson(errorBody) } catch (e: IOException) { e.printStackTrace(); null } catch (e: JsonDataException) { e.printStackTrace(); null }
                directExc?.let { error ->
                    viewModelScope.launch { walletErrors.emit(error) }
                }
            }
        }
    }

    fun findWallet(body: FindWalletBody) = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        repository.findWallet(body)
        connectionStatus.postValue(LoadState.Complete)
    }

    /**
     * page is nullable and defaults to 1; refresh is stored in forceRefresh before the fetch
     * starts.
     */
    fun loadWallets(page: Int? = 1, refresh: Boolean = false) = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        forceRefresh = refresh
        repository.fetchWalletHistory(page, refresh)
        connectionStatus.postValue(LoadState.Complete)
    }
}
