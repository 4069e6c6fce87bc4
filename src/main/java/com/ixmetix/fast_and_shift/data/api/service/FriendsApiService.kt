/*
 * Declares the Retrofit endpoints for groups of beneficiaries: listing, saving and deleting them,
 * uploading a file, reading request history and looking up a user's display name. Results come
 * back as raw Responses around AppResponse. Several payloads are typed Any, so those calls give
 * only success or failure plus an untyped body.
 */
package com.ixmetix.fast_and_shift.data.api.service

import com.ixmetix.fast_and_shift.data.api.AppResponse
import com.ixmetix.fast_and_shift.data.model.request.CreateFriendsGroupRequest
import com.ixmetix.fast_and_shift.data.model.request.DeleteFriendsGroupRequest
import com.ixmetix.fast_and_shift.data.model.request.EditFriendsGroupRequest
import com.ixmetix.fast_and_shift.data.model.request.FileUploadResponse
import com.ixmetix.fast_and_shift.data.model.request.UserDisplayNameRequest
import com.ixmetix.fast_and_shift.data.model.request.UserDisplayNameResponse
import com.ixmetix.fast_and_shift.data.model.response.FriendsGroup
import com.ixmetix.fast_and_shift.data.model.response.GroupMoneyRequestHistory
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface FriendsApiService {

    @GET("beneficiary-group/get-list")
    suspend fun getFriendGroups():Response<AppResponse<List<FriendsGroup>>>

    /**
     * createFriendsGroup and editFriendsGroup post to the same path and differ only in their body
     * type, so the two calls are told apart only by the body they send.
     */
    @POST("beneficiary-group/save-group")
    suspend fun createFriendsGroup(@Body body: CreateFriendsGroupRequest):Response<AppResponse<Any>>

    @POST("beneficiary-group/save-group")
    suspend fun editFriendsGroup(@Body body: EditFriendsGroupRequest):Response<AppResponse<Any>>

    @POST("beneficiary-group/delete-group")
    suspend fun deleteFriendsGroup(@Body body: DeleteFriendsGroupRequest):Response<AppResponse<Any>>

    @POST("user/name")
    suspend fun getDisplayName(@Body body: UserDisplayNameRequest):Response<AppResponse<UserDisplayNameResponse>>

    @Multipart
    @POST("beneficiary-group/upload-file")
    suspend fun uploadFile(@Part file: MultipartBody.Part): Response<AppResponse<FileUploadResponse>>

    /**
     * status is non-null, so it is always in the query string.
     */
    @GET(value = "beneficiary-group/history")
    suspend fun getHistory(
        @Query("status") status: String,
    ):Response<AppResponse<List<GroupMoneyRequestHistory>>>

}
