/*
 * Starts loading the categories for one id on creation and exposes the repository's category
 * state. It sets connectionStatus to Loading, then Complete, around the IO call.
 */
package app.category.ui

import app.base.BaseViewModel
import app.base.LoadState
import app.repository.HomeRepository

class CategoryViewModel(
    id: String,
    val repo: HomeRepository
) : BaseViewModel() {

    val state = repo.categories

    init {
        loadCategories(id)
    }

    private fun loadCategories(id: String) = launchInIO {
        connectionStatus.value = LoadState.Loading
        repo.loadCategories(id)
        connectionStatus.value = LoadState.Complete
    }
}
