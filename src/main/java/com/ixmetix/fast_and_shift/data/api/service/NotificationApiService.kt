/*
 * Declares the Retrofit endpoints for registering a push token and for the notification inbox:
 * paging, unread info, marking as read and deleting. The token, read and delete calls return
 * Response<Any> without the AppResponse wrapper, so they give only the HTTP status and an untyped
 * body.
 */
package com.ixmetix.fast_and_shift.data.api.service

import com.ixmetix.fast_and_shift.data.api.AppResponse
import com.ixmetix.fast_and_shift.data.model.clean.NotificationReadInfo
import com.ixmetix.fast_and_shift.data.model.clean.NotificationResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface NotificationApiService {

    @FormUrlEncoded
    @POST("push/save-token")
    suspend fun pushNotification(@Field("push_token") pushToken: String): Response<Any>

    /**
     * page is a non-null Int, so it is always sent; filters add one query parameter per entry.
     */
    @GET("notification/list")
    suspend fun getNotificationAsync(
        @QueryMap filters: Map<String, String>,
        @Query("page") page: Int
    ):Response<AppResponse<NotificationResponse>>

    @GET("notification/unread/info")
    suspend fun getNotificationUnreadAsync():Response<AppResponse<NotificationReadInfo>>

    @POST("notification/read/{id}")
    suspend fun setNotificationRead(@Path("id") id: Int):Response<Any>

    @POST("notification/mark/all/read")
    suspend fun markAllAsRead():Response<Any>

    @POST("notification/delete/{id}")
    suspend fun deleteNotification(@Path("id") id: Int):Response<Any>

}
