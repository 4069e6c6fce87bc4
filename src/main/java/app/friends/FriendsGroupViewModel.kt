/*
 * Holds the friend list being assembled for a new or edited group, and sends create, edit and
 * display-name requests through the repository. Results are not returned by these calls; the
 * repository's streams are re-exposed here for the screen to collect. addFriend and removeFriend
 * must fill the in-memory list before createGroup or editGroup, since those read it when they run.
 * Server error bodies are parsed into an OtpError and sent on errors, while other failures go to
 * the base handler.
 */
package app.friends

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.base.LoadState
import app.lifecycle.flows.formatPhoneNumber as formatPhone
import app.repository.FriendsRepository
import com.ixmetix.fast_and_shift.data.api.ErrorResponse
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.data.exceptions.OtpError
import com.ixmetix.fast_and_shift.data.model.request.CreateFriendsGroupRequest
import com.ixmetix.fast_and_shift.data.model.request.EditFriendsGroupRequest
import com.ixmetix.fast_and_shift.data.model.request.UserDisplayNameRequest
import com.ixmetix.fast_and_shift.data.model.response.Friend
import com.ixmetix.fast_and_shift.data.model.response.FriendsGroup
import com.ixmetix.fast_and_shift.utils.helper.JsonHelper
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Types
import java.io.IOException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch

class FriendsGroupViewModel(val group : FriendsGroup?,
    private val friendsRepo : FriendsRepository): BaseViewModel() {


        val stateFlow = friendsRepo.displayNameStream

        val friendsFlow = friendsRepo.friendAddedStream

        val eventsFlow = merge(friendsRepo.groupCreatedStream, friendsRepo.groupEditedStream)

        /**
         * Has no replay, so an error emitted while nothing collects is dropped.
         */
        val errors = MutableSharedFlow<OtpError>()

        /**
         * createGroup and editGroup send the display phones of this list in insertion order.
         */
        val friends: MutableList<Friend> = mutableListOf()

        /**
         * Marks loading complete first, then tries to turn the error body into an OtpError. It
         * returns early once one is emitted, and falls through to the base handler when there is
         * no body or neither parse yields a result.
         */
        override fun handleError(appError: AppError) {

            connectionStatus.postValue(LoadState.Complete)

            appError.body?.let { body ->
                val parsedResponse: ErrorResponse<OtpError>? = try {
                    JsonHelper.moshi.adapter<ErrorResponse<OtpError>>(
                        Types.newParameterizedType(
                            ErrorResponse::class.java,
                            OtpError::class.java
                        )
                    )
                        .fromJson(body)
                } catch (e: IOException) {
                    e.printStackTrace()
                    null
                } catch (e: JsonDataException) {
                    e.printStackTrace()
                    null
                }

                // Round-trips the errors field through the OtpError adapter; a successful read is
                // emitted and ends the handler.
                parsedResponse?.let { errorResponse: ErrorResponse<OtpError> ->
                    val otpErrorJson = JsonHelper.moshi.adapter(
                        OtpError::class.java
                    ).toJson(errorResponse.errors)

                    otpErrorJson?.let {
                        try {
                            JsonHelper.moshi.adapter(OtpError::class.java).fromJson(it)
                        } catch (e: IOException) {
                            e.printStackTrace()
                            null
                        }
                    }?.let{ otpError->
                        viewModelScope.launch{
                            // emit suspends, so it runs in a coroutine on viewModelScope; the
                            // following return leaves handleError without waiting for it.
                            errors.emit(otpError)
                        }
                        return
                    }

                    // Reached when the errors field gave no OtpError; the whole-body fallback is
                    // tried only if the response carried an error code.
                    if (errorResponse.errorCode != null) {
                        // Falls back to reading the whole body as an OtpError
                        val otpError = try {
                            JsonHelper.moshi.adapter<Any>(Types.getRawType(OtpError::class.java)).fromJson(
                                body
                            )
                        } catch (e: IOException) {
                            e.printStackTrace()
                            null
                        } catch (e: JsonDataException) {
                            e.printStackTrace()
                            null
                        }

                        otpError?.let{ otpError->
                            viewModelScope.launch{
                                errors.emit(otpError as OtpError)
                            }
                            return
                        }
                    }

                }
            }
            super.handleError(appError)
        }

        fun addFriend(item: Friend) {
            friends.add(item)
        }

        /**
         * Formats the input again for each friend and compares it with that friend's display
         * phone. A null input becomes null and matches only a friend whose display phone is null.
         */
        fun containsPhone(phone: String?): Boolean {

            if(friends.isEmpty()){
                return false
            }

            for(friend in friends){
                if(friend.displayPhone == phone?.formatPhone()){
                    return true
                }
            }

            return false
        }

        /**
         * Shows loading around the repository call and sends members as display phones; the
         * created group is observed through eventsFlow, not returned.
         */
        fun createGroup(name: String): Job = launchInIO {

            connectionStatus.postValue(LoadState.Loading)

            val phones = friends.map{ it.displayPhone }
            val request = CreateFriendsGroupRequest(name, phones)

            friendsRepo.createGroup(request)

            connectionStatus.postValue(LoadState.Complete)
        }

        fun removeFriend(item: Friend) {
            friends.remove(item)
        }

    /**
     * Mirrors createGroup, adding the group id to the request; the outcome is observed through
     * eventsFlow.
     */
    fun editGroup(groupId: Long, name: String): Job = launchInIO {

        connectionStatus.postValue(LoadState.Loading)

        val phones = friends.map { it.displayPhone }
        val request = EditFriendsGroupRequest(groupId, name, phones)

        friendsRepo.editGroup(request)

        connectionStatus.postValue(LoadState.Complete)
    }

    /**
     * The call's result is ignored here; stateFlow re-exposes the repository's display-name
     * stream.
     */
    fun updateDisplayName(phoneNumber: String): Job = launchInIO {

        connectionStatus.postValue(LoadState.Loading)

        val request = UserDisplayNameRequest(phoneNumber)

        friendsRepo.fetchDisplayName(request)

        connectionStatus.postValue(LoadState.Complete)
    }

}
