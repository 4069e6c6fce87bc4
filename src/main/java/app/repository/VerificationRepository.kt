/*
 * Sends junior verification requests and document uploads to the junior api and broadcasts each
 * non-null payload on a shared flow for that operation.
 */
package app.repository

import com.ixmetix.fast_and_shift.data.model.response.FileUploadResponse
import com.ixmetix.fast_and_shift.data.model.response.VerifyJuniorRequest
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import app.api.JuniorRepository
import okhttp3.MultipartBody

class VerificationRepository(private val api: JuniorRepository) {

    /**
     * Carries the verify payload typed as Any; with no replay, collectors that subscribe after an
     * emit never see it.
     */
    private val _verifyResults = MutableSharedFlow<Any>()
    val verifyResults = _verifyResults.asSharedFlow()

    private val _uploads = MutableSharedFlow<FileUploadResponse>()
    val uploads = _uploads.asSharedFlow()

    suspend fun verifyJunior(request: VerifyJuniorRequest) {
        val response = api.verifyJunior(request)
        response.data?.let { _verifyResults.emit(it) }
    }

    suspend fun uploadFile(file: MultipartBody.Part) {
        val response = api.uploadDocument(file)
        response.data?.let { _uploads.emit(it) }
    }

}
