/*
 * Keeps the latest home screen banners, news, promotions and service categories in state flows
 * that start null, each refilled by its own fetch method calling the home api.
 */
package app.repository

import com.ixmetix.fast_and_shift.data.model.response.ServiceCategories
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.api.HomeRepository as HomeApiService

class HomeRepository(private val homeApiService: HomeApiService) {

    /**
     * Null means never loaded, and a response without data keeps the previous list.
     */
    private val _banners = MutableStateFlow<List<Any>?>(null)
    val banners = _banners.asStateFlow()

    private val _news = MutableStateFlow<List<Any>?>(null)
    val news = _news.asStateFlow()

    private val _promotions = MutableStateFlow<List<Any>?>(null)
    val promotions = _promotions.asStateFlow()

    private val _categories = MutableStateFlow<ServiceCategories?>(null)
    val categories = _categories.asStateFlow()

    suspend fun refreshBanners() {
        val response = homeApiService.getBanner()
        response.data?.let { _banners.emit(it) }
    }

    /**
     * The key goes unchanged to getPartners; state flows skip values equal to the current one, so
     * an unchanged result notifies nobody.
     */
    suspend fun loadCategories(key:String) {
        val response = homeApiService.getPartners(key)
        response.data?.let { _categories.emit(it) }
    }

    suspend fun refreshPromotions() {
        val response = homeApiService.getPromotions()
        response.data?.let { _promotions.emit(it) }
    }

    suspend fun refreshNews() {
        val response = homeApiService.getTeaser()
        response.data?.let { _news.emit(it) }
    }
}
