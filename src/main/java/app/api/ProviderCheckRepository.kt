package app.api

import app.core2.ApiCallExecutor
import app.core2.toParams
import com.ixmetix.fast_and_shift.data.api.service.ProviderCheckApiService

class ProviderCheckRepository(
    private val service: ProviderCheckApiService
) : ApiCallExecutor() {

    /**
     * The provider string selects the target and the body map's entries without a value are
     * left out.
     */
    suspend fun checkProvider(provider: String, body: Map<*, *>) =
        execute { service.checkAsync(provider, body.toParams()) }

    suspend fun fetchParams(provider: String) =
        execute { service.paramsAsync(provider) }
}
