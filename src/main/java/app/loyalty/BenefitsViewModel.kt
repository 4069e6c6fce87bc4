/*
 * Holds the benefit lists of the three loyalty levels and pages through them. Each loadMore call
 * checks that level's BenefitPageInfo and asks the repository for its next page in the IO scope.
 * onBenefitsLoaded takes a response, appends its page to the list chosen by the level field and
 * updates that level's cursors. Errors clear the loading flag and end the progress state.
 */
package app.loyalty

import app.base.BaseViewModel
import app.base.LoadState
import app.repository.LoyaltyRepository
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.data.model.response.Benefits
import com.ixmetix.fast_and_shift.data.model.response.BenefitsResponseBody

class BenefitsViewModel(
    var level: LoyaltyLevel?,
    private val repo: LoyaltyRepository
) : BaseViewModel() {

    val champion = BenefitPageInfo()
    val legend = BenefitPageInfo()
    val risingStar = BenefitPageInfo()

    /**
     * This is computed once at construction, so later changes to level do not update it.
     */
    val noLevel = level == null
    val events = repo.benefits
    var loading = false

    var risingStarBenefits = listOf<Benefits>()
        private set
    var championBenefits = listOf<Benefits>()
        private set
    var legendBenefits = listOf<Benefits>()
        private set
    var yoMoneyPolicy: String? = null
        private set

    companion object {}

    /**
     * Besides the base handling, this ends the progress state, so a failed page does not leave the
     * screen showing Loading.
     */
    override fun handleError(appError: AppError) {
        super.handleError(appError)
        loading = false
        connectionStatus.value = LoadState.Complete
    }

    /**
     * Requests stop once current reaches total. With the defaults (current 0, total 1), the first
     * call asks for page next = 1; after a response with currentPage 3 of totalPages 3, no further
     * request is sent.
     */
    fun loadMoreChampion(loading: Boolean) {
        if (champion.current < champion.total) {
            fetchBenefits(mapOf("filters[type]" to LoyaltyLevel.Champion.key),
                champion.next,
                loading)
        }
    }

    fun loadMoreLegend(loading: Boolean) {
        if (legend.current < legend.total) {
            fetchBenefits(mapOf("filters[type]" to LoyaltyLevel.Legend.key),
                legend.next,
                loading)
        }
    }

    fun loadMoreRisingStar(loading: Boolean) {
        if (risingStar.current < risingStar.total) {
            fetchBenefits(mapOf("filters[type]" to LoyaltyLevel.RisingStar.key),
                risingStar.next,
                loading)
        }
    }

    /**
     * Loading and Complete are set around the repository call only when loading is true, so
     * background page loads skip the progress state; the page data is not returned here.
     */
    private fun fetchBenefits(
        query: Map<String, String>,
        page: Int?,
        loading: Boolean
    ) = launchInIO {
        if (loading) connectionStatus.value = LoadState.Loading
        repo.loadBenefits(query, page)
        if (loading) connectionStatus.value = LoadState.Complete
    }

    fun onBenefitsLoaded(benefitsResponse: BenefitsResponseBody) {
        yoMoneyPolicy = benefitsResponse.yoMoneyPolicy
        // the page is added to the list of the currently selected level
        when (level) {
            LoyaltyLevel.Champion -> {
                champion.current = benefitsResponse.currentPage
                champion.next = benefitsResponse.nextPage
                champion.total = benefitsResponse.totalPages
                championBenefits = championBenefits + benefitsResponse.benefits
            }
            LoyaltyLevel.Legend -> {
                legend.current = benefitsResponse.currentPage
                legend.next = benefitsResponse.nextPage
                legend.total = benefitsResponse.totalPages
                legendBenefits = legendBenefits + benefitsResponse.benefits
            }
            else -> {
                risingStar.current = benefitsResponse.currentPage
                risingStar.next = benefitsResponse.nextPage
                risingStar.total = benefitsResponse.totalPages
                risingStarBenefits = risingStarBenefits + benefitsResponse.benefits
            }
        }
        loading = false
    }
}
