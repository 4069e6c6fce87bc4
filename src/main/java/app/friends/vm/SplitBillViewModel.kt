/*
 * Holds the state of a bill split for one FriendsGroup (amount, split mode, collected friends,
 * phone and note) and forwards invite, upload and submit actions to the two repositories. Each
 * action runs in IO and posts Loading, then awaits the repository call and posts Complete.
 * Outcomes come back through the repository streams exposed here. handleError first tries to turn
 * the server's error body into an OtpError for authErrorFlow, and defers to the base handling only
 * when that fails.
 */
package app.friends.vm

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.base.LoadState
import com.ixmetix.fast_and_shift.data.api.ErrorResponse
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.data.exceptions.OtpError
import com.ixmetix.fast_and_shift.data.model.request.SplitBillRequest
import com.ixmetix.fast_and_shift.data.model.response.Friend
import com.ixmetix.fast_and_shift.data.model.response.FriendsGroup
import com.ixmetix.fast_and_shift.utils.helper.JsonHelper
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Types
import app.constants.SplitMode
import app.lifecycle.flows.formatPhoneNumber
import java.io.IOException
import java.lang.reflect.Type
import kotlin.math.ceil
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import app.repository.FriendsRepository
import app.repository.SplitBillRepository

class SplitBillViewModel(
    val group: FriendsGroup,
    val repo: FriendsRepository,
    private val splitBillsRepo: SplitBillRepository
) : BaseViewModel() {
    val friendsFlow = repo.uploadStream
    val statusFlow = repo.friendAddedStream
    val splitFlow = splitBillsRepo.submitResult
    /**
     * Filled by callers. Its size divides the amount in the equal split, and it backs the phone
     * duplicate check.
     */
    val friends: MutableList<Friend> = mutableListOf()

    var amount: Double = 0.0
    var splitMode: SplitMode = SplitMode.ByAttachment
    var phone: String? = null

    /**
     * Created with no replay, so an OtpError emitted while nothing collects is not kept for later
     * collectors.
     */
    val authErrorFlow = MutableSharedFlow<OtpError>()
    var note = ""

    // Emits an OTP error parsed from the error body; otherwise falls back to the default handling
    override fun handleError(appError: AppError) {
        // Posted before any parsing so the loading state ends whichever branch below is taken.
        connectionStatus.postValue(LoadState.Complete)
        appError.body?.let { rawErrorResponse ->
            var errorResponse: ErrorResponse<OtpError>? = null
            try {
                // First attempt: read the body as ErrorResponse<OtpError>. A malformed body is
                // only logged and leaves errorResponse null, which goes straight to super.
                errorResponse = JsonHelper.moshi.adapter<ErrorResponse<OtpError>>(
                    Types.newParameterizedType(ErrorResponse::class.java, OtpError::class.java)
                ).fromJson(rawErrorResponse)
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: JsonDataException) {
                e.printStackTrace()
            }

            errorResponse?.let { response ->
                val errorMessage = JsonHelper.moshi.adapter(OtpError::class.java).toJson(response.errors)
                val error = errorMessage?.let { i ->
                    try {
                        JsonHelper.moshi.adapter(OtpError::class.java).fromJson(i)
                    } catch (e: IOException) {
                        e.printStackTrace()
                        null
                    }
                }
                if (error != null) {
                    // The return skips super.handleError, so the generic handling never sees an
                    // error that was emitted here.
                    viewModelScope.launch { authErrorFlow.emit(error) }
                    return
                }
                // Second attempt, made only when errorCode is present: the whole raw body, rather
                // than its errors field, is parsed directly as an OtpError.
                if (response.errorCode != null) {
                    val rawType: Type = Types.getRawType(OtpError::class.java)
                    var errorObject: OtpError? = null
                    try {
                        errorObject = JsonHelper.moshi.adapter<OtpError>(rawType).fromJson(rawErrorResponse)
                    } catch (e: IOException) {
                        e.printStackTrace()
                    } catch (e: JsonDataException) {
                        e.printStackTrace()
                    }
                    errorObject?.let { e ->
                        viewModelScope.launch { authErrorFlow.emit(e) }
                        return
                    }
                }
            }
        }
        // Reached when there is no body or when neither parse produced an OtpError.
        super.handleError(appError)
    }

    fun hasFriendWithPhone(phone: String?) =
        if (friends.isEmpty()) {
            false
        } else {
            // Compares each stored displayPhone with the formatted input. A null input is compared
            // as null.
            friends.any { it.displayPhone == phone?.formatPhoneNumber() }
        }
    fun hasPhone() = !phone.isNullOrEmpty()

    /**
     * Returns 0.0 when the amount is zero, the mode is ByAttachment or there are no friends.
     * ByEqualAmount rounds up: 100.0 over 3 friends gives ceil(33.33…) = 34.0. Any other mode
     * gives each person the full amount.
     */
    fun perPersonAmount() =
        if (amount == 0.0 || splitMode == SplitMode.ByAttachment || friends.isEmpty()) {
            0.0
        } else {
            if (splitMode == SplitMode.ByEqualAmount) {
                ceil(amount / friends.size)
            } else {
                amount
            }
        }

    fun inviteByPhone(phone: String) =
        launchInIO {
            connectionStatus.postValue(LoadState.Loading)
            repo.addFriend(phone)
            connectionStatus.postValue(LoadState.Complete)
        }

    fun submitSplitBill(body: SplitBillRequest) =
        launchInIO {
            connectionStatus.postValue(LoadState.Loading)
            splitBillsRepo.submitSplitBill(body)
            connectionStatus.postValue(LoadState.Complete)
        }

    fun uploadFile(file: MultipartBody.Part) =
        launchInIO {
            connectionStatus.postValue(LoadState.Loading)
            repo.uploadFile(file)
            connectionStatus.postValue(LoadState.Complete)
        }
}
