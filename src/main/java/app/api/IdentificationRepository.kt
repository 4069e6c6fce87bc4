/*
 * Wraps two identification service calls, one fetching a token and one submitting analysis data,
 * each run as a suspend call inside the inherited execute block.
 */
package app.api

import app.core2.ApiCallExecutor
import com.ixmetix.fast_and_shift.data.api.service.IdentificationService
import com.ixmetix.fast_and_shift.presentation.screen.login.identification.IdentifyRequest

class IdentificationRepository(private val api: IdentificationService) : ApiCallExecutor() {
    /**
     * 获取识别数据验证Token
     */
    suspend fun fetchOzToken() = execute {
        api.getOzToken()
    }

    /**
     * 发送识别分析数据
     */
    suspend fun sendDataToAnalyse(model: IdentifyRequest) = execute {
        // The request model is forwarded unchanged as the service's body argument.
        api.sendDataToAnalyse(body = model)
    }
}
