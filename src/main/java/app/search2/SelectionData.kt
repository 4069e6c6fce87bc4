/*
 * Pairs an index and optional name with a list of search options.
 */
package app.search2

import com.ixmetix.fast_and_shift.data.model.response.SearchOptions

data class SelectionData(val index : Int,val name: String?, val data : List<SearchOptions>)
