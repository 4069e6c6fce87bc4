package app.api

import app.core2.ApiCallExecutor
import com.ixmetix.fast_and_shift.data.api.service.WalletXService
import com.ixmetix.fast_and_shift.data.model.request.AttachedAccountRequest
import com.ixmetix.fast_and_shift.data.model.request.AttachedCardRequest
import com.ixmetix.fast_and_shift.data.model.request.BalanceRequest
import com.ixmetix.fast_and_shift.data.model.request.RequestFSWalletBody
import com.ixmetix.fast_and_shift.data.model.request.WalletXCreateReqBody

/**
 * WalletApiRepository
 *
 * Wraps the WalletX network calls:
 *   • WalletX creation   — [createWallet]
 *   • Balance inquiry    — [getBalance]
 *   • Wallet data        — [getWallet]
 *   • Wallet migrations  — [migrateWallet]
 *   • Wallet fill-ups    — [fillWalletByAccount], [fillWalletByBalance], [fillWalletByCard]
 *   • Top-up             — [topUpWallet]
 */
class WalletApiRepository(private val walletService: WalletXService) : ApiCallExecutor() {

    // ── WalletX Creation ─────────────────────────────────────────────────────

    /** Creates a WalletX account. */
    suspend fun createWallet(body: WalletXCreateReqBody) = execute {
        // Each call goes through execute from ApiCallExecutor, so errors reach callers in whatever
        // form execute gives them instead of being handled here.
        walletService.create(body)
    }

    // ── Balance Inquiry ──────────────────────────────────────────────────────

    /** Fetches the WalletX balance. */
    suspend fun getBalance() = execute { walletService.getBalance() }

    // ── Wallet Data ──────────────────────────────────────────────────────────

    /** Fetches the WalletX wallet. */
    suspend fun getWallet() = execute { walletService.getWallet() }

    // ── Wallet Migration ─────────────────────────────────────────────────────

    /**
     * Migrates a wallet to WalletX.
     * Reuses [WalletXCreateReqBody] as the request body.
     */
    suspend fun migrateWallet(body: WalletXCreateReqBody) = execute {
        // Migration sends the same body type as creation, so changing a WalletXCreateReqBody field
        // changes both requests.
        walletService.migrate(body)
    }

    // ── Fill Wallet ──────────────────────────────────────────────────────────

    /** Fill wallet using an [AttachedAccountRequest]. */
    suspend fun fillWalletByAccount(request: AttachedAccountRequest) =
        execute { walletService.fillWalletXByAccount(request) }

    /** Fill wallet using a [BalanceRequest]. */
    suspend fun fillWalletByBalance(request: BalanceRequest) =
        execute { walletService.fillWalletXByBalance(request) }

    /** Fill wallet using an [AttachedCardRequest]. */
    suspend fun fillWalletByCard(request: AttachedCardRequest) =
        execute { walletService.fillWalletXByCard(request) }

    // ── Top Up ───────────────────────────────────────────────────────────────

    /** Top up via WalletX using a [RequestFSWalletBody]. */
    suspend fun topUpWallet(body: RequestFSWalletBody) =
        execute { walletService.topUpByWalletX(body) }


}
