/*
 * Fetches startup data for subscribers. An update check runs first, and only when it yields no
 * update data is the app config loaded. Each result goes to its own shared flow.
 */
package app.repository

import app.api.SplashRepository
import app.api.VersionCheckRemote
import com.ixmetix.fast_and_shift.data.model.response.ConfigResponse
import com.ixmetix.fast_and_shift.data.model.response.UpdateData
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class AppConfigRepository(
    private val api: SplashRepository,
    private val versionCheckApi: VersionCheckRemote
) {

    /**
     * When update data is present, the early return skips the config fetch. Otherwise the same
     * version string is reused as the config key.
     */
    suspend fun checkForUpdate(version: String) {
        val result = versionCheckApi.checkForUpdate(version)
        result.data?.let {
            updateFlow.emit(it)
            return
        }
        fetchConfig(version)
    }

    suspend fun fetchConfig(key: String) {
        val result = api.getAppConfig(key)
        result.data?.let { configFlow.emit(it) }
    }

    /**
     * With no replay, values emitted before anyone collects are lost, so subscribe before calling
     * these methods.
     */
    private val updateFlow = MutableSharedFlow<UpdateData>()
    val updates: SharedFlow<UpdateData> = updateFlow.asSharedFlow()

    private val configFlow = MutableSharedFlow<ConfigResponse>()
    val config: SharedFlow<ConfigResponse> = configFlow.asSharedFlow()
}
