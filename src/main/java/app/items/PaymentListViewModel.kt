/*
 * Fetches a list through the repository, with Loading on connectionStatus before the fetch and
 * Complete after it, while itemsFlow exposes the repository's listFlow.
 */
package app.items

import app.base.BaseViewModel
import app.base.LoadState
import app.repository.ProfileViewModel

class PaymentListViewModel(
    private val repository: ProfileViewModel
) : BaseViewModel() {

    var items: List<Any>? = null

    val itemsFlow = repository.listFlow

    fun loadItems() = launchInIO {
        connectionStatus.value = LoadState.Loading
        repository.fetchList()
        connectionStatus.value = LoadState.Complete
    }
}
