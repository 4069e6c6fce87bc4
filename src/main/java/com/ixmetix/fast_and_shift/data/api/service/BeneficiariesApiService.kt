/*
 * Retrofit endpoints to list, add, update and delete beneficiaries. Add and update both return the
 * resulting BeneficiaryModel, while delete returns an untyped payload.
 */
package com.ixmetix.fast_and_shift.data.api.service

import com.ixmetix.fast_and_shift.data.api.AppResponse
import com.ixmetix.fast_and_shift.data.model.response.AddBeneficiaryRequest
import com.ixmetix.fast_and_shift.data.model.response.BeneficiaryModel
import com.ixmetix.fast_and_shift.data.model.response.UpdateBeneficiaryRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface BeneficiariesApiService {

    @GET("beneficiary/list")
    suspend fun getBeneficiaries(): Response<AppResponse<List<BeneficiaryModel>>>

    @POST("beneficiary/add")
    suspend fun addBeneficiary(
        @Body addBody: AddBeneficiaryRequest
    ): Response<AppResponse<BeneficiaryModel>>

    @POST("beneficiary/update")
    suspend fun updateBeneficiary(
        @Body addBody: UpdateBeneficiaryRequest
    ): Response<AppResponse<BeneficiaryModel>>

    /**
     * The Int id is inserted into the path, so 7 gives beneficiary/7/delete; the request has no
     * body.
     */
    @POST("beneficiary/{id}/delete")
    suspend fun deleteBeneficiary(
        @Path("id") beneficiaryId: Int
    ): Response<AppResponse<Any>>

}
