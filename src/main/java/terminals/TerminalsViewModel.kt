package terminals

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.base.LoadState
import app.prefs.Preferences
import app.repository.TerminalsRepository
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import kotlinx.coroutines.Job

/**
 * The terminals map: the terminals of the bank and how often the location permission was asked.
 */
class TerminalsViewModel(
    private val repository: TerminalsRepository,
    private val preferences: Preferences
) : BaseViewModel() {

    val loadingState = MutableLiveData<LoadState>(LoadState.Complete)

    val terminals = repository.terminals

    /** How many times the location permission was refused, kept across launches. */
    var locationStep: Int
        get() = preferences.appPreferences.secondTime
        set(value) {
            preferences.appPreferences.secondTime = value
        }

    override fun handleError(appError: AppError) {
        loadingState.value = LoadState.Complete
        super.handleError(appError)
    }

    fun loadTerminals(): Job = launchInIO {
        loadingState.postValue(LoadState.Loading)
        repository.fetchTerminals()
        loadingState.postValue(LoadState.Complete)
    }
}
