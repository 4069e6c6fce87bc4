/*
 * Mirrors the repository's levels stream into the levels state flow and triggers level refreshes.
 * refresh only starts the fetch, and new data reaches levels through the collector started in
 * init.
 */
package app.loyalty

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.base.LoadState
import app.lifecycle.flows.collectLatestIn
import app.repository.LoyaltyRepository
import com.ixmetix.fast_and_shift.data.model.response.LoyaltyLevelsResponse
import kotlinx.coroutines.flow.MutableStateFlow

class LoyaltyViewModel(
    private val loyaltyRepo: LoyaltyRepository
) : BaseViewModel() {

    var progress = 0f
    /**
     * This stays null until the first levels value is collected.
     */
    val levels = MutableStateFlow<LoyaltyLevelsResponse?>(null)

    init {
        loyaltyRepo.levels.collectLatestIn(viewModelScope) { onLevelsLoaded(it) }
    }

    fun refresh(loading: Boolean) = launchInIO {
        if (loading) connectionStatus.value = LoadState.Loading
        loyaltyRepo.fetchLevels()
        if (loading) connectionStatus.value = LoadState.Complete

    }

    private fun onLevelsLoaded(it: LoyaltyLevelsResponse) {
        levels.value = it
    }
}
