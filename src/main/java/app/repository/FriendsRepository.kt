/*
 * Wraps a friends API client and turns each successful call into an event on a hot stream, so
 * callers get results by collecting a SharedFlow rather than from a return value. Each suspend
 * method awaits one request, treats non-null response data as success, and emits that data or a
 * request field to its own private MutableSharedFlow, exposed read-only. Null data emits nothing,
 * so collectors get no signal for failures. These flows have no replay, so values emitted while
 * nothing is collecting are lost and collectors must subscribe before calling.
 */
package app.repository

import com.ixmetix.fast_and_shift.data.model.request.CreateFriendsGroupRequest
import com.ixmetix.fast_and_shift.data.model.request.DeleteFriendsGroupRequest
import com.ixmetix.fast_and_shift.data.model.request.EditFriendsGroupRequest
import com.ixmetix.fast_and_shift.data.model.request.FileUploadResponse
import com.ixmetix.fast_and_shift.data.model.request.UserDisplayNameRequest
import com.ixmetix.fast_and_shift.data.model.request.UserDisplayNameResponse
import com.ixmetix.fast_and_shift.data.model.response.Friend
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import app.api.FriendsRepository as FriendsApi
import okhttp3.MultipartBody

class FriendsRepository(
    private val api: FriendsApi
) {

    // STATUS OF FRIENDS REQUEST
    enum class FriendRequestStatus(private val value: String) {
        /**
         * These lower-case strings are what getHistory receives as its status argument.
         */
        Pending("pending"), Approved("approved");

        fun getValue(): String = value
    }

    // STREAMS / EVENTS
    private val displayNameEvents = MutableSharedFlow<UserDisplayNameResponse>()
    /**
     * Display names requested via fetchDisplayName land here, but addFriend's lookup goes to
     * friendAddedStream instead.
     */
    val displayNameStream: SharedFlow<UserDisplayNameResponse> =
        displayNameEvents.asSharedFlow()

    private val friendAdded = MutableSharedFlow<Friend>()
    val friendAddedStream: SharedFlow<Friend> =
        friendAdded.asSharedFlow()

    private val groupCreated = MutableSharedFlow<String>()
    val groupCreatedStream: SharedFlow<String> =
        groupCreated.asSharedFlow()

    private val groupEdited = MutableSharedFlow<String>()
    val groupEditedStream: SharedFlow<String> =
        groupEdited.asSharedFlow()

    private val groupDeleted = MutableSharedFlow<Long>()
    val groupDeletedStream: SharedFlow<Long> =
        groupDeleted.asSharedFlow()

    /**
     * Element type is unchecked (List<*>), so collectors must cast items themselves; the same
     * holds for the two history streams below.
     */
    private val groupsLoaded = MutableSharedFlow<List<*>>()
    val groupsStream: SharedFlow<List<*>> =
        groupsLoaded.asSharedFlow()

    private val pendingRequests = MutableSharedFlow<List<*>>()
    val pendingRequestsStream: SharedFlow<List<*>> =
        pendingRequests.asSharedFlow()

    private val approvedFriends = MutableSharedFlow<List<*>>()
    val approvedFriendsStream: SharedFlow<List<*>> =
        approvedFriends.asSharedFlow()

    private val fileUploaded = MutableSharedFlow<FileUploadResponse>()
    val uploadStream: SharedFlow<FileUploadResponse> =
        fileUploaded.asSharedFlow()

    // API CALLS

    /**  GET DISPLAY NAME */
    suspend fun fetchDisplayName(userRequest: UserDisplayNameRequest) {
        val response = api.getDisplayName(userRequest)
        response.data?.let {
            displayNameEvents.emit(it)
        }
    }

    /**  ADD FRIEND */
    suspend fun addFriend(friendUid: String) {
        // Adding a friend makes no add call here: it looks up the display name and builds the
        // Friend locally from friendUid, the returned displayName and a fixed true.
        val response = api.getDisplayName(UserDisplayNameRequest(friendUid))
        response.data?.let { user ->
            friendAdded.emit(Friend(friendUid, user.displayName, true))
        }
    }

    /**  CREATE GROUP */
    suspend fun createGroup(request: CreateFriendsGroupRequest) {
        val response = api.createFriendsGroup(request)
        // The emitted name comes from the request, not the response, so the stream carries what
        // the caller sent once the server returns any non-null data.
        if (response.data != null) {
            groupCreated.emit(request.name)
        }
    }

    /**  EDIT GROUP */
    suspend fun editGroup(request: EditFriendsGroupRequest) {
        val response = api.editFriendsGroup(request)
        if (response.data != null) {
            groupEdited.emit(request.name)
        }
    }

    /**  DELETE GROUP */
    suspend fun deleteGroup(request: DeleteFriendsGroupRequest) {
        val response = api.deleteFriendsGroup(request)
        if (response.data != null) {
            // The id emitted is the caller's groupId, letting collectors drop that group without
            // reloading.
            groupDeleted.emit(request.groupId)
        }
    }

    /**  LOAD GROUPS */
    suspend fun loadGroups() {
        val response = api.getFriendGroups()
        response.data?.let { groups ->
            groupsLoaded.emit(groups)
        }
    }

    /** LOAD APPROVED FRIENDS */
    suspend fun loadApprovedFriends() {
        // Approved.getValue() yields "approved", so this and loadPendingRequests differ only in
        // that string and the flow they feed.
        val approvedResponse = api.getHistory(FriendRequestStatus.Approved.getValue())
        approvedResponse.data?.let {
            approvedFriends.emit(it)
        }
    }

    /**  LOAD PENDING REQUESTS */
    suspend fun loadPendingRequests() {
        val pendingResponse = api.getHistory(FriendRequestStatus.Pending.getValue())
        pendingResponse.data?.let {
            pendingRequests.emit(it)
        }
    }

    /**  UPLOAD FILE */
    suspend fun uploadFile(file: MultipartBody.Part) {
        // Unlike the group methods, the emitted value is the server's response object.
        val response = api.uploadFile(file)
        response.data?.let {
            fileUploaded.emit(it)
        }
    }
}
