/*
 * Fetches loyalty levels, filtered benefits and champion data, each inside the inherited execute
 * block.
 */
package app.api

import app.core2.ApiCallExecutor
import app.core2.toParams
import com.ixmetix.fast_and_shift.data.api.service.LoyaltyApiService

class LoyaltyRepository(private val api: LoyaltyApiService) : ApiCallExecutor() {
    /**
     * 获取忠诚度等级列表
     */
    suspend fun fetchLoyaltyLevels() = execute {
        api.getLoyaltyLevels()
    }

    /**
     * 获取忠诚度优惠列表
     */
    suspend fun fetchBenefits(payload: Map<String, Any?>, type: Int?) = execute {
        // The payload map goes through toParams before sending, and a null type is forwarded as a
        // null page.
        api.getBenefits(filters = payload.toParams(), page = type)
    }

    /**
     * 获取冠军计划信息
     */
    suspend fun fetchChampionLoyaltyData() = execute {
        api.getChampionLoyaltyData()
    }
}
