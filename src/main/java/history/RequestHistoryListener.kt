package history

import com.ixmetix.fast_and_shift.data.model.response.RequestHistoryData

/** Hears the rows of RequestHistoryAdapter: a row opens its request, its notes line shows the notes. */
interface RequestHistoryListener {
    fun showNotes(item: RequestHistoryData)
    fun onItemClick(item: RequestHistoryData)
}
