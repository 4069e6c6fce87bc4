/*
 * Wraps the splash-screen config lookup and the banner fetch, each run through the inherited
 * execute wrapper with no added logic.
 */
package app.api

import app.core2.ApiCallExecutor
import com.ixmetix.fast_and_shift.data.api.service.SplashApiService

class SplashRepository(
    private val api: SplashApiService
) : ApiCallExecutor() {

    suspend fun getAppConfig(key: String) =
        execute { api.getAppConfigAsync(key) }

    suspend fun getSplashBanners() =
        execute { api.getSplashBanners() }
}
