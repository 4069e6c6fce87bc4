package favorites

import app.repository.GroupRepository
import app.repository.HistoryRepository
import com.ixmetix.fast_and_shift.data.model.response.FavoritesGroupsSearch
import favorites.ui.FavoritesViewModel

/**
 * The favourites-and-groups search screen: every favourite and group it was opened with, and the
 * ones whose name holds the query typed (case ignored); renaming and removing come from the base.
 */
class FavoritesAndGroupsSearchViewModel(
    favoriteGroupRepo: GroupRepository,
    historyRepo: HistoryRepository,
) : FavoritesViewModel(favoriteGroupRepo, historyRepo) {

    val allItems = mutableListOf<FavoritesGroupsSearch>()

    val displayItems = mutableListOf<FavoritesGroupsSearch>()

    fun updateSearchQuery(query: String) {
        displayItems.clear()
        displayItems.addAll(allItems.filter { it.name.orEmpty().contains(query, ignoreCase = true) })
    }
}
