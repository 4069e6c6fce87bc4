package handler

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.base.LoadState
import app.constants.BeneficiaryType
import app.repository.BeneficiaryRepository
import com.ixmetix.fast_and_shift.data.api.ErrorResponse
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.data.exceptions.BeneficiaryError
import com.ixmetix.fast_and_shift.data.model.response.BeneficiaryModel
import com.ixmetix.fast_and_shift.utils.helper.JsonHelper
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Types
import java.io.IOException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * The add/edit beneficiary screen: creates a beneficiary or renames one, and hands the server's
 * field errors (type, number, name) to the screen.
 */
class HandlerViewModel(
    private val beneficiaryRepository: BeneficiaryRepository,
) : BaseViewModel() {

    private val beneficiaryErrors = MutableSharedFlow<BeneficiaryError>()

    fun loadState(): LiveData<LoadState> = connectionStatus

    /** A renamed beneficiary, as saved. */
    fun confirmFlow(): SharedFlow<BeneficiaryModel> = beneficiaryRepository.updatedBeneficiary

    /** A new beneficiary, as created. */
    fun createdFlow(): SharedFlow<BeneficiaryModel> = beneficiaryRepository.addedBeneficiary

    fun errorFlow(): SharedFlow<BeneficiaryError> = beneficiaryErrors

    /** Field errors go to errorFlow(); any other failure takes the default handling. */
    override fun handleError(appError: AppError) {
        connectionStatus.postValue(LoadState.Complete)
        val fieldErrors = appError.body?.let { body ->
            val type = Types.newParameterizedType(ErrorResponse::class.java, BeneficiaryError::class.java)
            try {
                JsonHelper.moshi.adapter<ErrorResponse<BeneficiaryError>>(type).fromJson(body)?.errors
            } catch (e: IOException) {
                e.printStackTrace()
                null
            } catch (e: JsonDataException) {
                e.printStackTrace()
                null
            }
        }
        if (fieldErrors == null) return super.handleError(appError)
        viewModelScope.launch { beneficiaryErrors.emit(fieldErrors) }
    }

    fun createBeneficiary(name: String, number: String, type: BeneficiaryType) = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        beneficiaryRepository.addBeneficiary(name, number, type)
        connectionStatus.postValue(LoadState.Complete)
    }

    fun updateBeneficiary(id: Int, name: String) = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        beneficiaryRepository.updateBeneficiary(id, name)
        connectionStatus.postValue(LoadState.Complete)
    }
}
