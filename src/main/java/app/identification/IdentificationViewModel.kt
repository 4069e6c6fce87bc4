/*
 * Exposes the repository's token flow and fetches a token in the background, posting Loading
 * before the fetch and Complete after it.
 */
package app.identification

import app.base.BaseViewModel
import app.base.LoadState

class IdentificationViewModel(private val repository: IdentificationRepository) : BaseViewModel() {

    fun fetchToken() = repository.token
    fun startIdentification() = launchInIO(false) {
        connectionStatus.postValue(LoadState.Loading)
        repository.fetchToken()
        connectionStatus.postValue(LoadState.Complete)
    }

    var resultText: String? = null
    var isSuccess: Boolean = false
}
