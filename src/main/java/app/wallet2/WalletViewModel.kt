/*
 * Creates and imports wallets through WalletXRepository, setting connectionStatus to Loading
 * before each call and to Complete after it, while results arrive on the repository flows it
 * re-exposes. An error with a JSON body is parsed as ErrorResponse<AppError>. Its nested errors,
 * or the whole body when an errorCode is present, are turned into an AppError and emitted on
 * errorEvents. Any path that yields no AppError falls back to the base handler.
 */
package app.wallet2

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.base.LoadState
import app.dashboard.CreateWalletInput
import app.repository.WalletXRepository
import com.ixmetix.fast_and_shift.data.api.ErrorResponse
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.data.model.request.WalletXCreateReqBody
import com.ixmetix.fast_and_shift.data.model.response.WalletXResponse
import com.ixmetix.fast_and_shift.utils.helper.JsonHelper
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Types
import java.io.IOException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class WalletViewModel(
    val router: SchemaMode?,
    private val walletRepo: WalletXRepository,
) : BaseViewModel() {

    /**
     * Both flows are the repository's own, so collectors see each of its emissions, each paired
     * with a String.
     */
    val balanceFlow: SharedFlow<Pair<WalletXResponse?, String>> = walletRepo.createWalletXFlow

    val stateFlow: SharedFlow<Pair<Any?, String>> = walletRepo.migrateWalletXFlow

    val errorEvents = MutableSharedFlow<AppError?>()

    override fun handleError(appError: AppError) {
        connectionStatus.setValue(LoadState.Complete)

        // With no body there is nothing to parse, so the base handler takes the error.
        val json = appError.body ?: return super.handleError(appError)

        // Deserialize the body as a generic ErrorResponse<AppError>
        var error: ErrorResponse<AppError>? =
            JsonHelper.moshi.adapter<ErrorResponse<AppError>>(
                Types.newParameterizedType(
                    ErrorResponse::class.java,
                    AppError::class.java,
                )
            ).let {
                try {
                    it.fromJson(json)
                } catch (e: IOException) {
                    e.printStackTrace()
                    null
                } catch (e: JsonDataException) {
                    e.printStackTrace()
                    null
                }
            }
        // A body that fails to parse as an ErrorResponse also goes to the base handler.
        if (error == null) {
            return super.handleError(appError)
        }

        // Writes the errors field back to JSON and reads it again as an AppError; if that
        // succeeds, the result is emitted and handling stops.
        var jsonError: String? = JsonHelper.moshi.adapter<Any?>(AppError::class.java)
            .toJson(error.errors)
        if (jsonError != null) {
            val deserializedError = JsonHelper.moshi.adapter(AppError::class.java)
                .let {
                    try {
                        it.fromJson(jsonError!!)
                    } catch (e: IOException) {
                        e.printStackTrace()
                        null
                    }
                }

            if (deserializedError != null) {
                // emit suspends, so it runs in viewModelScope while handleError returns at once.
                viewModelScope.launch {
                    errorEvents.emit(deserializedError)
                }
                return
            }
        }

        // Second attempt: when errorCode is set, the whole body is read with a raw AppError
        // adapter and cast.
        if (error.errorCode != null) {
            val deserializedError = JsonHelper.moshi.adapter<Any?>(Types.getRawType(AppError::class.java))
                .let {
                    try {
                        it.fromJson(json)
                    } catch (e: IOException) {
                        e.printStackTrace()
                        null
                    }
                }
            if (deserializedError != null) {
                viewModelScope.launch { errorEvents.emit(deserializedError as AppError) }
                return
            }
        }

        super.handleError(appError)
    }

    /**
     * The wallet name becomes the request body, and the password is passed to createWallet
     * separately.
     */
    fun createWallet(
        data: CreateWalletInput
    ) = launchInIO {
        connectionStatus.setValue(LoadState.Loading)

        val req = WalletXCreateReqBody(data.name)

        walletRepo.createWallet(req, data.password)

        connectionStatus.setValue(LoadState.Complete)
    }

    /**
     * Reuses WalletXCreateReqBody with the address in place of a name; the private key goes to
     * migrateWallet as a separate argument.
     */
    fun importWallet(
        address: String,
        privateKey: String,
    ) = launchInIO {
        connectionStatus.setValue(LoadState.Loading)

        val req = WalletXCreateReqBody(address)

        walletRepo.migrateWallet(req, privateKey)

        connectionStatus.setValue(LoadState.Complete)
    }
}
