/*
 * Holds one spending group and its optional date range, plus a shared flow of history filter
 * errors; on any error it marks loading complete before the base handler runs.
 */
package app.spending

import app.base.BaseViewModel
import app.base.LoadState
import app.constants.TransferDirection
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.data.exceptions.HistoryFilterErrors
import com.ixmetix.fast_and_shift.data.model.response.SpendingGroup
import kotlinx.coroutines.flow.MutableSharedFlow

class SpendingGroupViewModel(
    val repo: TransferDirection,
    val fromDate: Long?,
    val toDate: Long?,
    val group: SpendingGroup
) : BaseViewModel() {

    val events = MutableSharedFlow<HistoryFilterErrors>()

    override fun handleError(appError: AppError) {
        connectionStatus.setValue(LoadState.Complete)
        super.handleError(appError)
    }
}
