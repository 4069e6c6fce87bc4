/*
 * Caches FAQ items in a state flow that starts empty; an empty list means nothing has been loaded
 * yet.
 */
package app.repository

import app.api.FaqRepository as IFaqRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class FaqRepository(private val faqService: IFaqRepository) {

    private val _faqItemsFlow = MutableStateFlow<List<Any>>(emptyList())
    val faqItemsFlow: StateFlow<List<Any>> = _faqItemsFlow.asStateFlow()

    // Fetches only when nothing is loaded yet; otherwise yields a fresh placeholder object.
    suspend fun loadFaqsIfEmpty(): Any =
        if (_faqItemsFlow.value.isEmpty()) {
            fetchFaqs()
        } else {
            Any()
        }

    suspend fun fetchFaqs() {
        // A null data field leaves the list unchanged, so an empty list triggers another fetch
        // later.
        faqService.getFaq().data?.let {
            _faqItemsFlow.emit(it)
        }
    }


}
