/*
 * Retrofit endpoints for a user's cars, their fines and vehicle tax, and the license-point SSN
 * list. They cover adding, updating, listing and deleting cars, fetching and paying fines, a tax
 * lookup driven by query parameters, and adding, listing and deleting SSN entries. Each method
 * suspends and wraps an AppResponse in Retrofit's Response.
 */
package com.ixmetix.fast_and_shift.data.api.service

import com.ixmetix.fast_and_shift.data.api.AppResponse
import com.ixmetix.fast_and_shift.data.model.response.AddCarRequest
import com.ixmetix.fast_and_shift.data.model.response.AddSsnResponse
import com.ixmetix.fast_and_shift.data.model.response.AddUpdateCarResponse
import com.ixmetix.fast_and_shift.data.model.response.CarFinesModel
import com.ixmetix.fast_and_shift.data.model.response.CarsModel
import com.ixmetix.fast_and_shift.data.model.response.FinePointsResponse
import com.ixmetix.fast_and_shift.data.model.response.GroupPayResponse
import com.ixmetix.fast_and_shift.data.model.response.PayFinesRequest
import com.ixmetix.fast_and_shift.data.model.response.ServiceCheckResult
import com.ixmetix.fast_and_shift.data.model.response.SsnRequest
import com.ixmetix.fast_and_shift.data.model.response.UpdateCarRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface CarsApiService {

    @GET("car/list")
    suspend fun getCars(
    ): Response<AppResponse<List<CarsModel>>>

    @POST("car/add")
    suspend fun addCar(
        @Body addBody: AddCarRequest
    ): Response<AppResponse<AddUpdateCarResponse>>

    @POST("car/update")
    suspend fun updateCar(
        @Body addBody: UpdateCarRequest
    ): Response<AppResponse<AddUpdateCarResponse>>

    /**
     * Delete takes an Int id while getCarFines takes a String, so a caller holding one type must
     * convert it for the other. Both go into the path, so 12 gives car/12/delete.
     */
    @POST("car/{id}/delete")
    suspend fun deleteCar(
        @Path("id") carId: Int
    ): Response<AppResponse<Any>>

    @GET("car/{id}/fines")
    suspend fun getCarFines(
        @Path("id") carId: String
    ): Response<AppResponse<List<CarFinesModel>>>

    @POST("car/fines/pay")
    suspend fun pay(
        @Body payRequest: PayFinesRequest
    ): Response<AppResponse<GroupPayResponse>>

    /**
     * Every map entry becomes a query parameter, so mapOf("a" to "1") gives vehicle-tax?a=1, and
     * an empty map sends the bare path.
     */
    @GET("vehicle-tax")
    suspend fun getCarTaxes(@QueryMap params: Map<String, String>): Response<AppResponse<ServiceCheckResult>>

    /**
     * Removes an entry by the Int id in the path and returns an untyped payload, while
     * addSsnNumber posts an SsnRequest body.
     */
    @POST("license-point/delete/{id}")
    suspend fun deleteSCN(
        @Path("id") ssnId: Int
    ): Response<AppResponse<Any>>

    @POST("license-point/add/ssn")
    suspend fun addSsnNumber(
        @Body ssn: SsnRequest
    ): Response<AppResponse<AddSsnResponse>>

    @GET("license-point/get-list")
    suspend fun requestFinePoints(
    ): Response<AppResponse<List<FinePointsResponse>>>

}
