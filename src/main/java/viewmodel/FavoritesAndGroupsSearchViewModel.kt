package viewmodel

import app.repository.GroupRepository
import app.repository.HistoryRepository
import com.ixmetix.fast_and_shift.data.model.response.FavoritesGroupsSearch
import favorites.ui.FavoritesViewModel

/**
 * The search over favorites and groups: the screen fills [allItems] from its arguments, a query
 * narrows [displayItems], and a removed or renamed favorite or group (reported by the base
 * flows) leaves the lists or takes its new name.
 */
class FavoritesAndGroupsSearchViewModel(
    favoriteGroupRepo: GroupRepository,
    historyRepo: HistoryRepository
) : FavoritesViewModel(favoriteGroupRepo, historyRepo) {

    val allItems = mutableListOf<FavoritesGroupsSearch>()
    val displayItems = mutableListOf<FavoritesGroupsSearch>()
    private var query = ""

    /** Shows the items whose name contains the query, ignoring case; an empty query shows all. */
    fun updateSearchQuery(name: String) {
        query = name
        displayItems.clear()
        displayItems.addAll(allItems.filter { it.name.orEmpty().contains(name, ignoreCase = true) })
    }

    /** The favorite or group with this id was removed, so it leaves both lists. */
    fun selectItem(id: String) {
        allItems.removeAll { it.id == id }
        displayItems.removeAll { it.id == id }
    }

    /** The favorite or group with this id now has the new name; the current query is applied again. */
    fun renameItem(iid: String?, inewname: String) {
        allItems.replaceAll { if (it.id == iid) it.copy(name = inewname) else it }
        updateSearchQuery(query)
    }
}
