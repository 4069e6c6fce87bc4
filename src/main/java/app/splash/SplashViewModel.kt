/*
 * Fetches splash data through the repository and exposes its splashes flow, setting
 * connectionStatus to Loading before the fetch and Complete after.
 */
package app.splash

import app.base.BaseViewModel
import app.base.LoadState
import app.repository.SplashRepository

class SplashViewModel(splashRepo : SplashRepository) : BaseViewModel() {

    private val repository = splashRepo
    val stateFlow = splashRepo.splashes

    fun startSplash() = launchInIO {
        connectionStatus.value = LoadState.Loading
        repository.fetchSplash()
        connectionStatus.value = LoadState.Complete
    }
}
