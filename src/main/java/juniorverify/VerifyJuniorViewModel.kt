package juniorverify

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.base.LoadState
import app.repository.VerificationRepository
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.data.model.response.VerifyJuniorRequest
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import okhttp3.MultipartBody

/**
 * The second step of a junior account: uploads the student card, then files the request from the
 * first step with the card's number and the uploaded file's path.
 */
class VerifyJuniorViewModel(
    private val request: VerifyJuniorRequest?,
    private val repository: VerificationRepository
) : BaseViewModel() {

    val loadState = connectionStatus
    val uploadResults = repository.uploads
    val errors = MutableSharedFlow<AppError>()

    private var number: String? = null
    var filePath: String? = null
        private set

    fun setNumber(value: String) { number = value }

    fun setFilePath(path: String?) { filePath = path }

    fun hasFile() = filePath != null

    fun uploadFile(file: MultipartBody.Part) = launchInIO {
        loadState.postValue(LoadState.Loading)
        repository.uploadFile(file)
        loadState.postValue(LoadState.Complete)
    }

    fun submit() = launchInIO {
        loadState.postValue(LoadState.Loading)
        repository.verifyJunior(
            (request ?: VerifyJuniorRequest(null, null, null, null, null, null, null))
                .copy(docNumber = number, docImage = filePath)
        )
        loadState.postValue(LoadState.Complete)
    }

    override fun handleError(appError: AppError) {
        loadState.postValue(LoadState.Complete)
        viewModelScope.launch { errors.emit(appError) }
    }
}
