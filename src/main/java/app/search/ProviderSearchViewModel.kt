/*
 * Holds a list of providers and publishes the ones that match a search query as a read-only
 * StateFlow. setProviders replaces the list and shows all of it, and each call to filterProviders
 * then narrows that stored list.
 */
package app.search

import app.base.BaseViewModel
import com.ixmetix.fast_and_shift.data.model.response.Provider
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Handles search logic over a list of providers.
 */
class ProviderSearchViewModel(
    val code: String?,
    val label: String?
) : BaseViewModel() {

    /**
     * Filtering always reads this full copy, so an earlier query never shrinks the set that later
     * queries search.
     */
    private val providers: MutableList<Provider> = mutableListOf()

    private val mutableResults = MutableStateFlow<List<Provider>>(emptyList())
    val results = mutableResults.asStateFlow()

    /**
     * A query of "bank" matches a provider with any ml name such as "Central Bank". A provider
     * whose ml or names are null never matches.
     */
    fun filterProviders(query: String) {
        if (query.isEmpty()) {
            mutableResults.value = providers
            return
        }
        // A provider matches when any of its names contains the query, ignoring case
        mutableResults.value = providers.filter { provider ->
            provider.ml?.any { lng ->
                lng.name?.lowercase(Locale.ROOT)
                    ?.contains(query.lowercase(Locale.ROOT)) == true
            } == true
        }
    }

    fun setProviders(list: List<Provider>?) {
        // A null list leaves both the stored providers and the published results unchanged.
        if (list != null) {
            providers.clear()
            providers.addAll(list)
            mutableResults.value = list
        }
    }
}
