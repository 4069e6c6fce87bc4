/*
 * Uploads a document part and verifies a junior request through the service, each as a suspend
 * call inside the inherited execute block with its argument passed unchanged.
 */
package app.api

import app.core2.ApiCallExecutor
import com.ixmetix.fast_and_shift.data.api.service.JuniorService
import com.ixmetix.fast_and_shift.data.model.response.VerifyJuniorRequest
import okhttp3.MultipartBody

class JuniorRepository(private val api: JuniorService) : ApiCallExecutor() {
    /**
     * 上传文件
     */
    suspend fun uploadDocument(file: MultipartBody.Part) = execute {
        api.uploadDoc(file)
    }

    /**
     * 验证文件
     */
    suspend fun verifyJunior(document: VerifyJuniorRequest) = execute {
        api.verify(document)
    }
}
