package com.zenmebex.internal

import com.zenmebex.liveness.sdk.network.model.AnalysisRequest
import com.zenmebex.liveness.sdk.network.model.MediaAnalysisResult
import com.zenmebex.liveness.sdk.network.model.MediaUploadResult
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

/** The SDK server as the SDK reaches it: sign-in, media upload, analyses, metadata and logs. */
interface OzApi {
    @POST("auth/login")
    suspend fun login(@Body request: LoginRequest): AuthSession

    @POST("auth/refresh")
    suspend fun refresh(@Header("Authorization") token: String, @Body request: RefreshTokenRequest): AuthSession

    @GET("session")
    suspend fun getSessionInfo(): SessionInfo

    @Multipart
    @POST("folders/{folderId}/media")
    suspend fun uploadMedia(
        @Path("folderId") folderId: String?,
        @Part file: MultipartBody.Part,
        @Part payload: MultipartBody.Part,
    ): List<MediaUploadResult>

    @POST("folders/{folderId}/analyses")
    suspend fun analyze(@Path("folderId") folderId: String?, @Body request: AnalysisRequest?): List<MediaAnalysisResult>

    @GET("folders/{folderId}")
    suspend fun fetchFolder(@Path("folderId") folderId: String?): List<MediaAnalysisResult>

    @GET("folders/{folderId}/analyses")
    suspend fun fetchAnalyses(@Path("folderId") folderId: String?): List<MediaAnalysisResult>

    @Multipart
    @POST("metadata")
    suspend fun sendMetadata(@Part meta: MultipartBody.Part): Any?

    @POST("logs")
    suspend fun sendBatch(@Body request: BatchRequest)

    @POST("sessions/{sessionId}/cancel")
    suspend fun cancel(@Path("sessionId") sessionId: String, @Body request: CancelRequest)
}

class LoginRequest(val credentials: Credentials) {
    class Credentials(val login: String?, val password: String?)
}

class RefreshTokenRequest(val refreshToken: String)

class BatchRequest(val items: List<*>)

class CancelRequest(val code: String, val message: String, val details: String)

/** What the SDK server tells about the signed-in session. */
class SessionInfo(val sessionId: String? = null, val userId: String? = null)
