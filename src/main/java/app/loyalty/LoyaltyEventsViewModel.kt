/*
 * Exposes the repository's champion data and reloads it on demand, setting Loading before the
 * fetch and Complete after it.
 */
package app.loyalty

import app.base.BaseViewModel
import app.base.LoadState
import app.repository.LoyaltyRepository
import kotlinx.coroutines.Job

class LoyaltyEventsViewModel(
    private val loyaltyRepo: LoyaltyRepository
) : BaseViewModel() {

    val events = loyaltyRepo.champion

    fun notifyRefresh(): Job = launchInIO {
        connectionStatus.value = LoadState.Loading
        loyaltyRepo.fetchChampion()
        connectionStatus.value = LoadState.Complete
    }
}
