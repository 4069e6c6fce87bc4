/*
 * Exposes three group flows straight from the repository and runs group creation, fetch and
 * refresh as background jobs. Each job posts Loading, waits for its suspending repository call,
 * then posts Complete. handleError resets the status to Complete so that a failed job does not
 * leave the screen loading.
 */
package app.favorites

import android.annotation.SuppressLint
import app.base.BaseViewModel
import app.base.LoadState
import app.constants.SessionStore
import app.repository.GroupRepository
import com.ixmetix.fast_and_shift.data.exceptions.AppError

class FavoriteGroupViewModel(val source: SessionStore, private val favoriteGroupRepo: GroupRepository) :
    BaseViewModel() {

    val groups = favoriteGroupRepo.groupCreatedAltFlow
    val favorites = favoriteGroupRepo.favoriteGroupsFlow
    val groupsFlow = favoriteGroupRepo.groupListFlow

    @SuppressLint("CheckResult")
    fun createGroup(name: String) = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        favoriteGroupRepo.createGroupByName(name)
        connectionStatus.postValue(LoadState.Complete)
    }

    fun syncGroups() = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        favoriteGroupRepo.fetchGroups()
        connectionStatus.postValue(LoadState.Complete)
    }

    fun refreshGroups() = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        favoriteGroupRepo.refreshFavoriteGroups()
        connectionStatus.postValue(LoadState.Complete)
    }

    override fun handleError(appError: AppError) {
        // A job that throws never reaches its own Complete post, so this reset stops the status
        // from staying at Loading.
        connectionStatus.value = LoadState.Complete
        super.handleError(appError)
    }
}
