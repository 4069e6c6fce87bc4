package history

/** The history filters, query key to value ("filters[date_from]" to "2024-01-01"), as the filter sheet returns them. */
typealias HistoryFilters = Map<String, String>
