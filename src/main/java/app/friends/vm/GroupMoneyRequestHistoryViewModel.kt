/*
 * Exposes the repository's approved-friends stream narrowed to GroupMoneyRequestHistory elements,
 * and triggers reloads of it. loadFriends runs in IO and posts Loading, then awaits the repository
 * load and posts Complete. Results reach observers through friendsFlow, not as a return value.
 */
package app.friends.vm

import app.base.BaseViewModel
import app.base.LoadState
import com.ixmetix.fast_and_shift.data.model.response.GroupMoneyRequestHistory
import kotlinx.coroutines.flow.map
import app.repository.FriendsRepository

class GroupMoneyRequestHistoryViewModel(val repo: FriendsRepository) :
    BaseViewModel() {
    /**
     * The approved group money requests arrive here after loadFriends. Nothing in this class
     * assigns friends.
     */
    val friendsFlow = repo.approvedFriendsStream.map { it.filterIsInstance<GroupMoneyRequestHistory>() }
    var friends: List<GroupMoneyRequestHistory>? = null

    fun loadFriends() =
        launchInIO {
            connectionStatus.postValue(LoadState.Loading)
            repo.loadApprovedFriends()
            connectionStatus.postValue(LoadState.Complete)
        }
}
