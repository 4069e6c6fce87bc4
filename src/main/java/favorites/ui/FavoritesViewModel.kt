package favorites.ui

import app.base.LoadState
import app.repository.GroupRepository
import app.repository.HistoryRepository
import history.HistoryViewModel2

/**
 * Base ViewModel for managing favorite and group entities.
 *
 * Extends [HistoryViewModel2] and adds renaming and deleting of favorites and groups.
 *
 * @property favoriteGroupRepo The repository for favorites and groups.
 */
open class FavoritesViewModel(
    private val favoriteGroupRepo: GroupRepository,
    historyRepo: HistoryRepository
) : HistoryViewModel2(historyRepo) {

    /**
     * These expose the repository flows unchanged; the fragment maps each one to a callback.
     */
    val groupRemovedFlow = favoriteGroupRepo.groupRefreshFlow

    val groupRenamedFlow = favoriteGroupRepo.paymentsFlow

    val statusFlow = favoriteGroupRepo.paymentFlow

    val resultFlow = favoriteGroupRepo.providerIdFlow

    /**
     * Removes a favorite, setting the load state around the repository call.
     * @param id The ID of the favorite to remove.
     */
    fun removeFavorite(id: Int) = launchInIO {
        // Loading and Complete bracket the repository call; if the call throws, Complete is not
        // emitted.
        loadingState.postValue(LoadState.Loading)
        favoriteGroupRepo.markFavorite(id)
        loadingState.postValue(LoadState.Complete)
    }

    /**
     * Removes a group, setting the load state around the repository call.
     * @param groupId The group ID to remove.
     */
    fun removeGroup(groupId: String) = launchInIO {
        loadingState.postValue(LoadState.Loading)
        favoriteGroupRepo.fetchGroupDetails(groupId)
        loadingState.postValue(LoadState.Complete)
    }

    var selectedFavoriteId: Int? = null
        private set

    /**
     * Renames a favorite by ID.
     * @param id Favorite ID.
     * @param name The new name to assign.
     */
    fun renameFavorite(id: Int, name: String) {
        // The ID is recorded synchronously, before the IO work starts, so it stays set even if the
        // rename fails.
        selectedFavoriteId = id
        launchInIO {
            loadingState.postValue(LoadState.Loading)
            favoriteGroupRepo.loadGroupsForProvider(id, name)
            loadingState.postValue(LoadState.Complete)
        }
    }

    var selectedGroupId: String? = null
        private set

    /**
     * Renames a group by ID.
     * @param groupId Group ID.
     * @param name New group name.
     */
    fun renameGroup(groupId: String, name: String) {
        // Set before launching, as in renameFavorite, so it is visible immediately.
        selectedGroupId = groupId
        launchInIO {
            loadingState.postValue(LoadState.Loading)
            favoriteGroupRepo.fetchPayments(groupId, name)
            loadingState.postValue(LoadState.Complete)
        }
    }

}
