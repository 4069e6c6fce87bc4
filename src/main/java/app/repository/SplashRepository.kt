/*
 * Fetches splash banners through the API repository and broadcasts the returned list to collectors
 * of a shared flow.
 */
package app.repository

import app.api.SplashRepository as SplashApiRepository
import com.ixmetix.fast_and_shift.data.model.response.SplashBannersResponse
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class SplashRepository(
    private val splashApiService: SplashApiRepository
) {
    private val _splashes = MutableSharedFlow<List<SplashBannersResponse>>()
    val splashes = _splashes.asSharedFlow()

    val events = MutableSharedFlow<Boolean>()

    suspend fun fetchSplash() {
        splashApiService.getSplashBanners().run {
            // Null data emits nothing; without replay, only collectors already subscribed receive
            // the list.
            data?.let { _splashes.emit(it) }
        }
    }

}
