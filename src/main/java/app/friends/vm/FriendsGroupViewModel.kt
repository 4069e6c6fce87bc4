package app.friends.vm

import app.base.BaseViewModel
import app.base.LoadState
import app.repository.FriendsRepository
import app.repository.WalletRepository
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.data.model.request.DeleteFriendsGroupRequest
import com.ixmetix.fast_and_shift.data.model.response.FriendsGroup

class FriendsGroupViewModel(val repo: FriendsRepository, private val requestWalletRepo: WalletRepository) : BaseViewModel() {

    var friendsGroups: List<FriendsGroup>? = null
    var friends: List<Any>? = null

    /**
     * Results reach the UI only through these repository flows; the calls below ignore return
     * values.
     */
    val dataFlow = repo.dataFlow
    val eventFlow = repo.eventFlow
    val statusFlow = repo.statusFlow

    /**
     * The loading indicator is closed on the error path too, so a failed request does not leave it
     * stuck at Loading.
     */
    override fun handleError(appError: AppError) {
        super.handleError(appError)
        connectionStatus.l(LoadState.Complete)
    }

    /**
     * Each action brackets its repository call with Loading and then Complete.
     */
    fun deleteFriendsGroup(group: FriendsGroup) = launchInIO {
        connectionStatus.l(LoadState.Loading)

        repo.deleteFriendsGroup(DeleteFriendsGroupRequest(group.id))

        connectionStatus.l(LoadState.Complete)
    }

    fun cancelRequest(id: Int) = launchInIO {
        connectionStatus.l(LoadState.Loading)

        requestWalletRepo.requestTransferWallet(id)

        connectionStatus.l(LoadState.Complete)
    }

    fun loadFriendsGroups() = launchInIO {
        connectionStatus.l(LoadState.Loading)

        repo.loadFriendsGroups();

        connectionStatus.l(LoadState.Complete)
    }

    fun loadFriends() = launchInIO {
        connectionStatus.l(LoadState.Loading)

        repo.loadFriends();

        connectionStatus.l(LoadState.Complete)
    }
}
