/*
 * Submits an app rating through the injected service, wrapped in the inherited execute call,
 * inside a coroutine.
 */
package app.api

import app.core2.ApiCallExecutor
import com.ixmetix.fast_and_shift.data.api.service.RateApiService
import com.ixmetix.fast_and_shift.data.model.request.RateAppRequest

class RateRepository(
    private val api: RateApiService
) : ApiCallExecutor() {

    suspend fun submitRating(request: RateAppRequest) =
        execute { api.rateApp(request) }
}
