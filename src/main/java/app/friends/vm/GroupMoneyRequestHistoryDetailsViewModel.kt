/*
 * Wraps one GroupMoneyRequestHistory given at construction and adds nothing beyond BaseViewModel.
 */
package app.friends.vm

import app.base.BaseViewModel
import com.ixmetix.fast_and_shift.data.model.response.GroupMoneyRequestHistory

class GroupMoneyRequestHistoryDetailsViewModel(val groupMoneyRequestHistory: GroupMoneyRequestHistory) :
    BaseViewModel() {
}
