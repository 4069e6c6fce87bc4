package faq

import app.base.BaseViewModel
import app.repository.FaqRepository
import com.ixmetix.fast_and_shift.data.model.response.FaqResponse
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The help screen's questions and answers, loaded once and kept by the repository. */
class FaqViewModel(
    private val repository: FaqRepository
) : BaseViewModel() {

    val faqs: Flow<List<FaqResponse>> = repository.faqItemsFlow.map { it.filterIsInstance<FaqResponse>() }

    fun loadFaqs(): Job = launchInIO {
        repository.loadFaqsIfEmpty()
    }
}
