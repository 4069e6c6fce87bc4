/*
 * Declares the Retrofit endpoints for bookmarks and for groups made from bookmarks, transactions
 * and providers, including paying a group and refreshing its items. Bookmark ids are Int. Group
 * ids are String in some calls and Long in others, so callers must convert to the type each method
 * asks for. Each call returns the raw Response around an AppResponse, so the Response must be
 * checked for failure before the body is read. The form-encoded calls each send at least one
 * @Field, which Retrofit requires for @FormUrlEncoded.
 */
package com.ixmetix.fast_and_shift.data.api.service

import com.ixmetix.fast_and_shift.data.api.AppResponse
import com.ixmetix.fast_and_shift.data.model.request.AddBookmarksBody
import com.ixmetix.fast_and_shift.data.model.request.AddFavoriteBody
import com.ixmetix.fast_and_shift.data.model.request.AddGroupBody
import com.ixmetix.fast_and_shift.data.model.request.AddTransactionsBody
import com.ixmetix.fast_and_shift.data.model.request.GroupPayRequest
import com.ixmetix.fast_and_shift.data.model.request.GroupsFeeRequestBody
import com.ixmetix.fast_and_shift.data.model.response.AddFavoriteResponse
import com.ixmetix.fast_and_shift.data.model.response.FavoriteResponse
import com.ixmetix.fast_and_shift.data.model.response.FeeResponse
import com.ixmetix.fast_and_shift.data.model.response.GlobalResponse
import com.ixmetix.fast_and_shift.data.model.response.GroupCreateResponse
import com.ixmetix.fast_and_shift.data.model.response.GroupItemResponse
import com.ixmetix.fast_and_shift.data.model.response.GroupPayResponse
import com.ixmetix.fast_and_shift.data.model.response.GroupResponse
import com.ixmetix.fast_and_shift.data.model.response.GroupService
import com.ixmetix.fast_and_shift.data.model.response.RefreshGroupDetailRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface FavoriteGroupApiService {

    @POST("bookmark/add")
    suspend fun addFavoriteAsync(@Body addFavoriteBody: AddFavoriteBody):Response<AppResponse<AddFavoriteResponse>>

    @POST("bookmark/{id}/delete")
    suspend fun deleteFavorite(@Path("id") id: Int):Response<AppResponse<List<GlobalResponse>>>

    /**
     * The nullable id is a path value. Retrofit throws on a null path value before any request
     * goes out, so callers must supply one.
     */
    @FormUrlEncoded
    @POST("bookmark/{id}/rename")
    suspend fun renameFavorite(@Path("id") id: Int?, @Field("name") name: String):Response<AppResponse<List<GlobalResponse>>>

    @GET("bookmark/list")
    suspend fun getFavoriteList(): Response<AppResponse<List<FavoriteResponse>>>

    @FormUrlEncoded
    @POST("group/create")
    suspend fun createGroup(@Field("name") name: String):Response<AppResponse<GroupCreateResponse>>

    /**
     * The group id goes into the path and the transactions travel as the serialized request body.
     * addFavoritesToGroup and addToGroup follow the same shape, with bookmarks and a provider.
     */
    @POST("group/{id}/add-transactions")
    suspend fun addTransactionsToGroup(
        @Path("id") id: String,
        @Body transactions: AddTransactionsBody
    ): Response<AppResponse<List<GlobalResponse>>>

    @POST("group/{id}/add-bookmarks")
    suspend fun addFavoritesToGroup(
        @Path("id") id: String,
        @Body bookmarks: AddBookmarksBody
    ): Response<AppResponse<List<GlobalResponse>>>

    @POST("group/{id}/add-provider")
    suspend fun addToGroup(@Path("id") id: String, @Body value: AddGroupBody):Response<AppResponse<List<GlobalResponse>>>

    @GET("group/list")
    suspend fun getGroupList(): Response<AppResponse<List<GroupResponse>>>

    /**
     * The same non-null rule for the path id applies here and in renameGroup, getGroups and
     * updateGroupDetailAsync.
     */
    @POST("group/{id}/delete")
    suspend fun deleteGroup(@Path("id") id: String?):Response<AppResponse<List<GlobalResponse>>>

    @FormUrlEncoded
    @POST("group/{id}/rename")
    suspend fun renameGroup(@Path("id") id: String?, @Field("name") name: String):Response<AppResponse<List<GlobalResponse>>>

    @GET("group/{id}/get")
    suspend fun getGroups(@Path(value = "id") id: String?):Response<AppResponse<GroupItemResponse>>

    /**
     * Here the group id is a Long, unlike the String ids of the other group calls, so a group id
     * held as a String must be converted before paying.
     */
    @POST(value = "group/{id}/pay")
    suspend fun groupPay(@Path("id") id: Long?, @Body groupPayRequest: GroupPayRequest):Response<AppResponse<GroupPayResponse>>

    /**
     * Takes no path id; everything it prices travels in the request body.
     */
    @POST("group/calculate-fee-items")
    suspend fun getFee(@Body groupsFeeRequestBody: GroupsFeeRequestBody):Response<AppResponse<List<FeeResponse>>>

    @GET("group/{id}/refresh-async")
    suspend fun updateGroupDetailAsync(@Path("id") id: String?):Response<AppResponse<GroupItemResponse>>

    @POST("group/refresh-item")
    suspend fun refreshGroupDetailAsync(@Body body: RefreshGroupDetailRequest):Response<AppResponse<GroupService>>

    /**
     * The provider entry is sent as a form field and the group id goes in the path. Retrofit
     * leaves a null serviceId out of the form but rejects a null groupId.
     */
    @FormUrlEncoded
    @POST("group/{id}/remove-provider")
    suspend fun deleteGroupService(
        @Field("group_provider_id") serviceId: Int?,
        @Path(value = "id") groupId: Long?
    ): Response<AppResponse<List<String>>>
}
