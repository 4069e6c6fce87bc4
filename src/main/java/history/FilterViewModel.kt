package history

import app.base.BaseViewModel
import app.util.isoDateIfEnabled
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map

/**
 * The history filters that the history screen and its tabs share: the filter sheet's choices, the
 * period and the search text. Starts with every filter group at "All" and the last 15 days.
 */
class FilterViewModel : BaseViewModel() {

    private val defaults: HistoryFilters = mapOf(
        "filters[direction]" to "",
        "filters[status]" to "",
        "filters[payment_method]" to "",
        "filters[date_from]" to isoDateIfEnabled(true),
        "filters[date_to]" to isoDateIfEnabled(false),
    )

    private val state = MutableStateFlow(defaults)

    val filters: HistoryFilters
        get() = state.value

    /** Each change of the filters; a new collector does not get the current ones. */
    val filtersFlow: Flow<HistoryFilters> = state.drop(1)

    /** The period the filters cover, as the date field shows it. */
    val titleFlow: Flow<String> = state.map {
        "${it["filters[date_from]"].orEmpty()} - ${it["filters[date_to]"].orEmpty()}"
    }

    /** Whether any filter differs from the start, which marks the filter action as selected. */
    val selectionState: Flow<Boolean> = state.map { it != defaults }

    /** Sets the given filters; the others keep their values. */
    fun updateFilters(newFilters: HistoryFilters) {
        state.value = state.value + newFilters
    }

    fun setSearchQuery(query: String) {
        updateFilters(mapOf("filters[search]" to query))
    }

    /** Keeps only the given filter keys, for a screen that filters by fewer of them. */
    fun setFilterKeys(keys: List<String>) {
        state.value = state.value.filterKeys { it in keys }
    }
}
