/*
 * Keeps the user's profile and passes on the results of profile-related API calls to collectors
 * through flows. Each suspend method makes one call on api. When the response carries data, it
 * emits that data into a matching flow. When the data is null, it returns and changes nothing. The
 * profile is cached in a StateFlow and mirrored into AppState.profile by loadProfile and
 * updateProfile; verifyProfile reaches it through a forced loadProfile. The shared flows have no
 * replay or buffer, so an event reaches only collectors active when it is emitted, and emit
 * suspends until they have taken it.
 */
package app.repository

import app.api.UserProfileRemote
import app.core.AppState
import com.ixmetix.fast_and_shift.data.model.request.AddMessageRequest
import com.ixmetix.fast_and_shift.data.model.request.ChangeLanguageRequest
import com.ixmetix.fast_and_shift.data.model.request.ChangePhoneRequest
import com.ixmetix.fast_and_shift.data.model.request.ChangePhoneResendRequest
import com.ixmetix.fast_and_shift.data.model.request.ChangePhoneVerifyRequest
import com.ixmetix.fast_and_shift.data.model.request.ProfileVerifyBody
import com.ixmetix.fast_and_shift.data.model.request.ProfileVerifyResendBody
import com.ixmetix.fast_and_shift.data.model.request.UpdateProfile
import com.ixmetix.fast_and_shift.data.model.request.ChangePhoneResendResponse
import com.ixmetix.fast_and_shift.data.model.request.ChangePhoneResponse
import com.ixmetix.fast_and_shift.data.model.request.ChangePhoneVerifyResponse
import com.ixmetix.fast_and_shift.data.model.response.DataMessage
import com.ixmetix.fast_and_shift.data.model.response.Profile
import com.ixmetix.fast_and_shift.data.model.response.ProfileVerifyResendResponse
import com.ixmetix.fast_and_shift.data.model.response.UserProfileResponse
import com.ixmetix.fast_and_shift.data.model.response.VerifyResponse
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class ProfileViewModel(
    private val api: UserProfileRemote
) {
    /**
     * Null until the first load that returns data, and again after resetState. While it is
     * non-null, loadProfile skips the network unless forced.
     */
    private val mutableProfile = MutableStateFlow<Profile?>(null)
    val profile: StateFlow<Profile?> = mutableProfile.asStateFlow()

    private val verifiedEvents = MutableSharedFlow<Boolean>()
    private val verifiedFlow: SharedFlow<Boolean> = verifiedEvents.asSharedFlow()

    private val verifyEvents = MutableSharedFlow<VerifyResponse?>()
    val verifyFlow: SharedFlow<VerifyResponse?> = verifyEvents.asSharedFlow()

    private val resendEvents = MutableSharedFlow<ProfileVerifyResendResponse?>()
    val resendFlow: SharedFlow<ProfileVerifyResendResponse?> = resendEvents.asSharedFlow()

    private val userProfileEvents = MutableSharedFlow<UserProfileResponse?>()
    val userProfileFlow: SharedFlow<UserProfileResponse?> = userProfileEvents.asSharedFlow()

    private val extraEvents = MutableSharedFlow<Any?>()
    private val extraFlow: SharedFlow<Any?> = extraEvents.asSharedFlow()

    private val changePhoneEvents = MutableSharedFlow<ChangePhoneResponse>()
    val changePhoneFlow: SharedFlow<ChangePhoneResponse> = changePhoneEvents.asSharedFlow()

    private val changePhoneResendEvents = MutableSharedFlow<ChangePhoneResendResponse>()
    val changePhoneResendFlow: SharedFlow<ChangePhoneResendResponse> = changePhoneResendEvents.asSharedFlow()

    private val changePhoneVerifyEvents = MutableSharedFlow<ChangePhoneVerifyResponse>()
    val changePhoneVerifyFlow: SharedFlow<ChangePhoneVerifyResponse> = changePhoneVerifyEvents.asSharedFlow()

    private val messageEvents = MutableSharedFlow<DataMessage>()
    val messageFlow = messageEvents.asSharedFlow()

    /**
     * Null means setLoading has never been called. setLoading is the only writer, so the value is
     * never reset to null.
     */
    private val loading = MutableStateFlow<Boolean?>(null)
    val loadingFlow: StateFlow<Boolean?> = loading.asStateFlow()

    private val listEvents = MutableSharedFlow<List<*>>()
    val listFlow: SharedFlow<List<*>> = listEvents.asSharedFlow()

    // Clears the cached profile and the verification/update results
    suspend fun resetState() {
        // Only the StateFlow keeps this null. The three shared-flow nulls reach only collectors
        // subscribed right now, and each emit waits for them.
        mutableProfile.emit(null)
        verifyEvents.emit(null)
        resendEvents.emit(null)
        userProfileEvents.emit(null)
    }

    suspend fun loadProfile(force: Boolean) {
        // With a cached profile, loadProfile(false) returns without a call, while
        // loadProfile(true) always refetches.
        if (mutableProfile.value != null && !force) return

        val response = api.getProfile()
        val profileData = response.data ?: return
        // AppState is written before the flows emit, so collectors reading
        // AppState.profile see the new profile.
        AppState.profile = profileData
        // This is an exact string comparison. Any other profileType, including a different letter
        // case, emits false.
        verifiedEvents.emit(profileData.profileType == "verified")
        mutableProfile.emit(profileData)
    }

    suspend fun updateProfile(profile: UpdateProfile) {
        val response = api.updateProfile(profile)
        val userProfile = response.data ?: return
        // Here the update result is emitted before AppState is written, which is the reverse of
        // the order in loadProfile.
        userProfileEvents.emit(userProfile)
        // The profile inside the response is nullable. If it is null, AppState.profile and the
        // cached profile both become null, and false is emitted.
        AppState.profile = userProfile.profile
        verifiedEvents.emit(userProfile.profile?.profileType == "verified")
        mutableProfile.emit(userProfile.profile)
    }

    suspend fun verifyProfile(body: ProfileVerifyBody) {
        val response = api.verifyProfile(body)
        val verifyData = response.data ?: return
        // The profile is reloaded before verifyData is emitted, so verifyFlow collectors see the
        // refreshed profile. If the reload gets no data, the old profile stays and verifyData is
        // still emitted.
        loadProfile(true)
        verifyEvents.emit(verifyData)
    }

    suspend fun resendProfileVerification(body: ProfileVerifyResendBody) {
        val response = api.resendProfileVerification(body)
        response.data?.let {
            resendEvents.emit(it)
        }
    }

    suspend fun changeLanguage(request: ChangeLanguageRequest) {
        // The response is discarded, so no flow reports the result.
        api.changeLanguage(request)
    }

    suspend fun requestPhoneChange(request: ChangePhoneRequest) {
        val response = api.changePhone(request)
        response.data?.let {
            changePhoneEvents.emit(it)
        }
    }

    suspend fun verifyPhoneChange(request: ChangePhoneVerifyRequest) {
        val response = api.verifyPhoneChange(request)
        response.data?.let {
            changePhoneVerifyEvents.emit(it)
        }
    }

    suspend fun resendPhoneChangeCode(request: ChangePhoneResendRequest) {
        val response = api.changePhoneResend(request)
        response.data?.let {
            changePhoneResendEvents.emit(it)
        }
    }

    suspend fun addMessage(request: AddMessageRequest) {
        val response = api.sendMessage(request)
        response.data?.let {
            messageEvents.emit(it)
        }
    }

    fun setLoading(value: Boolean) {
        // This is a plain assignment rather than an emit, so it needs no coroutine. StateFlow
        // ignores setting the same value twice in a row.
        loading.value = value
    }

    suspend fun fetchList() {
        val response = api.getMyReferrals()
        response.data?.let {
            // The element type is not checked, so collectors must cast the items themselves.
            listEvents.emit(it)
        }
    }
}
