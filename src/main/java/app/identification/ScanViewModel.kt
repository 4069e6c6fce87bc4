/*
 * Starts media analysis and document recognition on the repository in IO coroutines and exposes
 * the repository's progress and result flows. Each call sets connectionStatus to Loading, and
 * handleError sets it back to Complete and forwards the error to errorFlow3.
 */
package app.identification

import androidx.lifecycle.viewModelScope
import app.attempt.MediaSource
import app.base.BaseViewModel
import app.base.LoadState
import com.ixmetix.fast_and_shift.App
import com.ixmetix.fast_and_shift.ResourceIds
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class ScanViewModel(private val repo: IdentificationRepository) : BaseViewModel() {

    /**
     * repo.progress is exposed as resultFlow and repo.result as statusFlow.
     */
    val resultFlow = repo.progress
    val statusFlow = repo.result
    /**
     * The list itself is passed to recognizeDocument, so it must hold its entries before analyse
     * is called.
     */
    val selectedItems = mutableListOf<String>()
    val errorFlow3 = MutableSharedFlow<AppError>()


    override fun handleError(error: AppError) {
        connectionStatus.postValue(LoadState.Complete)
        // emit suspends, so it is launched in viewModelScope, which lets handleError be called
        // from plain callbacks. With no replay, errors emitted while nothing collects are lost.
        viewModelScope.launch {
            errorFlow3.emit(error)
        }
    }

    fun uploadMedia(mediaList: MutableList<MediaSource>) = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        repo.startAnalysis(mediaList)
    }

    fun analyse(analyseId: String, portraitFieldKey: String) = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        repo.recognizeDocument(analyseId, selectedItems, portraitFieldKey) {
            // Any recognition failure is shown as the same localized message.
            handleError(AppError(App.context.getString(ResourceIds.recognitionError)))
        }
    }

}
