/*
 * Forwards a version string to VersionCheckApiService.checkForUpdate through the inherited
 * execute, keeping no state of its own.
 */
package app.api

import app.core2.ApiCallExecutor
import com.ixmetix.fast_and_shift.data.api.service.VersionCheckApiService

class VersionCheckRemote(
    private val api: VersionCheckApiService
) : ApiCallExecutor() {

    suspend fun checkForUpdate(version: String) = execute {
        api.checkForUpdate(version)
    }
}
