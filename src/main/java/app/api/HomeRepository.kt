/*
 * Forwards each home content request to HomeApiService inside the inherited execute block;
 * getPartners alone takes input and passes its type through unchanged.
 */
package app.api

import app.core2.ApiCallExecutor
import com.ixmetix.fast_and_shift.data.api.service.HomeApiService

class HomeRepository(private val api: HomeApiService) : ApiCallExecutor() {
    suspend fun getTeaser() = execute { api.getTeaser() }
    suspend fun getPromotions() = execute { api.getPromotions() }

    suspend fun getPartners(type: String) = execute { api.getPartners(type) }

    suspend fun getBanner() = execute { api.getBanner() }
}
