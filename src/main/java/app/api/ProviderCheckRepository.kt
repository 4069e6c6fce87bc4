package app.api

import app.core2.ApiCallExecutor
import com.ixmetix.fast_and_shift.data.api.service.ProviderCheckApiService

class ProviderCheckRepository(
    private val service: ProviderCheckApiService
) : ApiCallExecutor() {

    /**
     * The provider string selects the target and the untyped body map is forwarded as is.
     */
    suspend fun checkProvider(provider: String, body: Map<*, *>) =
        execute { service.checkAsync(provider, body) }

    suspend fun fetchParams(provider: String) =
        execute { service.paramsAsync(provider) }
}
