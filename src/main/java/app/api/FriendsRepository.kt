/*
 * Exposes friend-group calls as suspend functions, each passing its argument unchanged to one
 * FriendsApiService method inside the execute block inherited from ApiCallExecutor. The class adds
 * no state beyond the injected service, so calls may come in any order from any coroutine, and
 * results and failure handling follow from execute.
 */
package app.api

import app.core2.ApiCallExecutor
import com.ixmetix.fast_and_shift.data.api.service.FriendsApiService
import com.ixmetix.fast_and_shift.data.model.request.CreateFriendsGroupRequest
import com.ixmetix.fast_and_shift.data.model.request.DeleteFriendsGroupRequest
import com.ixmetix.fast_and_shift.data.model.request.EditFriendsGroupRequest
import com.ixmetix.fast_and_shift.data.model.request.UserDisplayNameRequest
import okhttp3.MultipartBody

class FriendsRepository(
    private val api: FriendsApiService
) : ApiCallExecutor() {

    suspend fun getFriendGroups() = execute { api.getFriendGroups() }

    /**
     * The argument is an EditFriendsGroupRequest despite its parameter name.
     */
    suspend fun editFriendsGroup(
        createFriendsGroupRequest: EditFriendsGroupRequest
    ) = execute {
        api.editFriendsGroup(createFriendsGroupRequest)
    }

    suspend fun deleteFriendsGroup(
        deleteFriendGroup: DeleteFriendsGroupRequest
    ) = execute {
        api.deleteFriendsGroup(deleteFriendGroup)
    }

    suspend fun getDisplayName(
        getDisplayNameRequest: UserDisplayNameRequest
    ) = execute {
        api.getDisplayName(getDisplayNameRequest)
    }

    suspend fun getHistory(
        groupID:String
    ) = execute{
        api.getHistory(groupID)
    }

    /**
     * The caller must build the multipart part, including its form name and body.
     */
    suspend fun uploadFile(
        file:MultipartBody.Part
    ) = execute {
        api.uploadFile(file)
    }

    suspend fun createFriendsGroup(
        createFriendsGroupRequest: CreateFriendsGroupRequest,
    ) = execute {
        api.createFriendsGroup(
            createFriendsGroupRequest
        )
    }
}
