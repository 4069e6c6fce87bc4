package com.ixmetix.fast_and_shift.data.api.service

import com.ixmetix.fast_and_shift.data.api.AppResponse
import com.ixmetix.fast_and_shift.data.model.request.AttachedAccountRequest
import com.ixmetix.fast_and_shift.data.model.request.AttachedCardRequest
import com.ixmetix.fast_and_shift.data.model.request.BalanceRequest
import com.ixmetix.fast_and_shift.data.model.request.RequestFSWalletBody
import com.ixmetix.fast_and_shift.data.model.request.WalletXCreateReqBody
import com.ixmetix.fast_and_shift.data.model.response.FillAccountResponse
import com.ixmetix.fast_and_shift.data.model.response.RequestFSWalletResponse
import com.ixmetix.fast_and_shift.data.model.response.TopUpResponse
import com.ixmetix.fast_and_shift.data.model.response.WalletXBalance
import com.ixmetix.fast_and_shift.data.model.response.WalletXResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/** Provides typed access to the X Wallet endpoints. */
interface WalletXService {
    /**
     * Returns the current user's X Wallet.
     */
    @GET("x-wallet/get")
    suspend fun getWallet(): Response<AppResponse<WalletXResponse>>

    /**
     * Returns the balance of the current user's X Wallet.
     */
    @GET("x-wallet/balance")
    suspend fun getBalance(): Response<AppResponse<WalletXBalance>>

    /**
     * Creates an X Wallet for the current user with the provided details.
     */
    @POST("x-wallet/create")
    suspend fun create(
        @Body body: WalletXCreateReqBody
    ): Response<AppResponse<WalletXResponse>>

    /**
     * Migrates the current user's X Wallet with the provided details.
     */
    @POST("x-wallet/migrate")
    suspend fun migrate(
        @Body body: WalletXCreateReqBody
    ): Response<AppResponse<WalletXResponse>>

    /**
     * Tops up the X Wallet from the user's balance.
     */
    @POST("x-wallet/topup/balance")
    suspend fun fillWalletXByBalance(
        @Body body: BalanceRequest
    ): Response<AppResponse<TopUpResponse>>

    /**
     * Tops up the X Wallet from an attached account.
     */
    @POST("x-wallet/topup/account")
    suspend fun fillWalletXByAccount(
        @Body body: AttachedAccountRequest
    ): Response<AppResponse<FillAccountResponse>>

    /**
     * Tops up the X Wallet from an attached card.
     */
    @POST("x-wallet/topup/attached-card")
    suspend fun fillWalletXByCard(
        @Body body: AttachedCardRequest
    ): Response<AppResponse<List<TopUpResponse>>>

    /**
     * Sends a transfer request from the X Wallet.
     */
    @POST("transfer-request/x-wallet/request")
    suspend fun topUpByWalletX(
        @Body body: RequestFSWalletBody
    ): Response<AppResponse<RequestFSWalletResponse>>
}
