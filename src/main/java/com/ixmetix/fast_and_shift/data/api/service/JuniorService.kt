/*
 * Declares two Retrofit calls for junior verification: a multipart upload of a single document
 * part, and a POST of a VerifyJuniorRequest whose payload is untyped. Both return raw Responses
 * around AppResponse.
 */
package com.ixmetix.fast_and_shift.data.api.service

import com.ixmetix.fast_and_shift.data.api.AppResponse
import com.ixmetix.fast_and_shift.data.model.response.FileUploadResponse
import com.ixmetix.fast_and_shift.data.model.response.VerifyJuniorRequest
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface JuniorService {

    @Multipart
    @POST("junior/upload-doc")
    suspend fun uploadDoc(@Part file: MultipartBody.Part): Response<AppResponse<FileUploadResponse>>

    @POST("junior/identify")
    suspend fun verify(@Body body: VerifyJuniorRequest):Response<AppResponse<Any>>

}
