/*
 * Declares QR transfer requests and point-of-sale calls: create or fetch a QR request by guid and
 * pay it, fetch or create a point-of-sale QR, pay it and calculate a discount.
 */
package com.ixmetix.fast_and_shift.data.api.service

import com.ixmetix.fast_and_shift.data.api.AppResponse
import com.ixmetix.fast_and_shift.data.model.request.PosBody
import com.ixmetix.fast_and_shift.data.model.request.RequestQrBody
import com.ixmetix.fast_and_shift.data.model.request.TransferQrBody
import com.ixmetix.fast_and_shift.data.model.response.DataMessage
import com.ixmetix.fast_and_shift.data.model.response.DiscountRequest
import com.ixmetix.fast_and_shift.data.model.response.DiscountResponse
import com.ixmetix.fast_and_shift.data.model.response.PosPayRequestBody
import com.ixmetix.fast_and_shift.data.model.response.PosQrData
import com.ixmetix.fast_and_shift.data.model.response.QrData
import com.ixmetix.fast_and_shift.data.model.response.TransferPayResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface RequestQrApiService {

    @POST("transfer-request/qr/request")
    suspend fun makeQrRequest(
        @Body body: RequestQrBody
    ):Response<AppResponse<QrData>>

    /**
     * The guid is percent-encoded into the path, and this returns the same QrData model as
     * makeQrRequest.
     */
    @GET("transfer-request/qr/{guid}")
    suspend fun getQrRequest(
        @Path("guid") guid : String,
    ):Response<AppResponse<QrData>>

    /**
     * The guid picks the QR request being paid, and the TransferQrBody carries the payment details
     * as the request body.
     */
    @POST("transfer-request/qr/{guid}/pay")
    suspend fun makeQrPayment(
        @Path("guid") guid : String,
        @Body body: TransferQrBody
    ):Response<AppResponse<TransferPayResponse>>



    @GET("point-of-sale/{guid}")
    suspend fun getPosQrRequest(
        @Path("guid") guid : String,
    ):Response<AppResponse<PosQrData>>


    /**
     * The partner id fills the path and the PosBody is posted, returning the same PosQrData shape
     * as getPosQrRequest.
     */
    @POST("point-of-sale/partner/{id}")
    suspend fun partnerPosQrRequest(
        @Path("id") id : String,
        @Body body: PosBody
    ):Response<AppResponse<PosQrData>>

    @POST("point-of-sale/pay")
    suspend fun partnerPosPay(
        @Body body: PosPayRequestBody
    ):Response<AppResponse<DataMessage>>

    @POST("point-of-sale/calculate-discount")
    suspend fun calculateDiscountRequest(
        @Body body: DiscountRequest
    ):Response<AppResponse<DiscountResponse>>

}
