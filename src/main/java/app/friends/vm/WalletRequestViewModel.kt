/*
 * Sends a transfer-wallet request for the id given at construction, posting Loading before the
 * repository call and Complete after it.
 */
package app.friends.vm

import app.base.BaseViewModel
import app.base.LoadState
import app.repository.WalletRepository

class WalletRequestViewModel(val requestId: Int?, val requestTitle: String?,
                             private val requestWalletRepo: WalletRepository
) : BaseViewModel() {

    fun requestTransferWallet() = launchInIO {
        // With a null requestId the coroutine returns before any status is posted.
        val id = requestId ?: return@launchInIO;

        connectionStatus.postValue(LoadState.Loading)

        requestWalletRepo.requestTransferWallet(id)
        connectionStatus.postValue(LoadState.Complete)
    }
}
