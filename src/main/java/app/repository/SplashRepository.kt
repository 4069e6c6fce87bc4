package app.repository

import api.SplashRepository as SplashApiRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class SplashRepository(
    private val splashApiService: SplashApiRepository
) {
    /**
     * No replay or buffer, so a list emitted while nothing collects is dropped, and emit waits for
     * every active collector.
     */
    private val _splashes = MutableSharedFlow<List<SplashData>>()
    val splashes = _splashes.asSharedFlow()

    val events = MutableSharedFlow<List<Event>>()

    suspend fun fetchSplash() {
        splashApiService.getSplashBanners().run {
            // A null payload emits nothing, so collectors keep their last list.
            if (data != null) {
                _splashes.emit(data)
            }
        }
    }

}
