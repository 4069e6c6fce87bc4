/*
 * Drives a friends-groups screen. It exposes repository streams filtered to groups and pending
 * group money requests, plus the group-deleted stream. The delete, transfer and load calls each
 * run in launchInIO and post Loading before the repository call and Complete after it. Results
 * arrive through the flows, not return values, so the load methods only trigger the repository.
 * handleError also posts Complete, so an error reported there still ends the Loading state.
 */
package app.friends.vm

import app.base.BaseViewModel
import app.base.LoadState
import app.repository.FriendsRepository
import app.repository.WalletRepository
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.data.model.request.DeleteFriendsGroupRequest
import com.ixmetix.fast_and_shift.data.model.response.FriendsGroup
import com.ixmetix.fast_and_shift.data.model.response.GroupMoneyRequestHistory
import kotlinx.coroutines.flow.map

class FriendsGroupViewModel(val repo: FriendsRepository, private val requestWalletRepo: WalletRepository) : BaseViewModel() {

    var friendsGroups: List<GroupMoneyRequestHistory>? = null
    var friends: List<FriendsGroup>? = null

    /**
     * Only FriendsGroup elements of each emitted list are kept, and items of any other type are
     * dropped.
     */
    val dataFlow = repo.groupsStream.map { it.filterIsInstance<FriendsGroup>() }
    val eventFlow = repo.pendingRequestsStream.map { it.filterIsInstance<GroupMoneyRequestHistory>() }
    val statusFlow = repo.groupDeletedStream

    override fun handleError(appError: AppError) {
        super.handleError(appError)
        connectionStatus.postValue(LoadState.Complete)
    }

    fun deleteFriendsGroup(group: FriendsGroup) = launchInIO {
        connectionStatus.postValue(LoadState.Loading)

        // Only the group's id goes into the request, and the outcome is observed through
        // statusFlow.
        repo.deleteGroup(DeleteFriendsGroupRequest(group.id))

        connectionStatus.postValue(LoadState.Complete)
    }

    fun requestTransferWallet(id: Int) = launchInIO {
        connectionStatus.postValue(LoadState.Loading)

        requestWalletRepo.requestTransferWallet(id)

        connectionStatus.postValue(LoadState.Complete)
    }

    fun loadFriendsGroups() = launchInIO {
        connectionStatus.postValue(LoadState.Loading)

        repo.loadGroups();

        connectionStatus.postValue(LoadState.Complete)
    }

    fun loadFriends() = launchInIO {
        connectionStatus.postValue(LoadState.Loading)

        repo.loadPendingRequests();

        connectionStatus.postValue(LoadState.Complete)
    }
}
