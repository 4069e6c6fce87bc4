package app.friends.vm

import app.base.BaseViewModel
import app.base.LoadState
import com.ixmetix.fast_and_shift.data.model.response.Friend
import app.repository.FriendsRepository

class GroupMoneyRequestHistoryViewModel(val repo: FriendsRepository) :
    BaseViewModel() {
    /**
     * Approved friends arrive here after loadFriends. Nothing in this class assigns friends.
     */
    val friendsFlow = repo.approvedFriendsStream
    var friends: MutableList<Friend>? = null

    fun loadFriends() =
        launchInIO {
            connectionStatus.postValue(LoadState.Loading)
            repo.loadApprovedFriends()
            connectionStatus.postValue(LoadState.Complete)
        }
}
