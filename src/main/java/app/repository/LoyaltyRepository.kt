/*
 * Loads loyalty benefits, champion data and levels, and publishes each non-null payload on a
 * separate shared flow. Callers trigger a fetch and then collect the matching flow; a null payload
 * emits nothing.
 */
package app.repository

import app.api.LoyaltyRepository as LoyaltyApiService
import com.ixmetix.fast_and_shift.data.model.response.BenefitsResponseBody
import com.ixmetix.fast_and_shift.data.model.response.LoyaltyChampionResponse
import com.ixmetix.fast_and_shift.data.model.response.LoyaltyLevelsResponse
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class LoyaltyRepository(
    private val loyaltyApiService: LoyaltyApiService
) {

    /**
     * The status map and page are passed through unchanged, and page may be null.
     */
    suspend fun loadBenefits(status: Map<String, String>, page: Int?) {
        val result = loyaltyApiService.fetchBenefits(status, page)
        result.data?.let { benefitsFlow.emit(it) }
    }
    suspend fun fetchChampion() {
        val result = loyaltyApiService.fetchChampionLoyaltyData()
        result.data?.let { championFlow.emit(it) }
    }
    suspend fun fetchLevels() {
        val result = loyaltyApiService.fetchLoyaltyLevels()
        result.data?.let { levelsFlow.emit(it) }
    }

    /**
     * These flows have no replay or buffer. Emit suspends until every current collector takes the
     * value, and the value is dropped when no collector is subscribed.
     */
    private val levelsFlow = MutableSharedFlow<LoyaltyLevelsResponse>()
    val levels: SharedFlow<LoyaltyLevelsResponse> = levelsFlow.asSharedFlow()

    private val benefitsFlow = MutableSharedFlow<BenefitsResponseBody>()
    val benefits: SharedFlow<BenefitsResponseBody> = benefitsFlow.asSharedFlow()

    private val championFlow = MutableSharedFlow<LoyaltyChampionResponse>()
    val champion: SharedFlow<LoyaltyChampionResponse> = championFlow.asSharedFlow()


}
