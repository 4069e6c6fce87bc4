/*
 * Exposes the FAQ service's single fetch through the inherited execute helper, adding nothing
 * else.
 */
package app.api

import app.core2.ApiCallExecutor
import com.ixmetix.fast_and_shift.data.api.service.FaqApiService

class FaqRepository(
        private val faqApi: FaqApiService
) : ApiCallExecutor() {
    suspend fun getFaq() = execute { faqApi.getFaq() }
}
