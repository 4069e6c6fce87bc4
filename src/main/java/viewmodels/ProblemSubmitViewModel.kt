package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.base.LoadState
import app.repository.ContactsRepository
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import problemdata.Problem

/** Sends a problem report: the chosen kind of problem as its subject and the user's words as its text. */
class ProblemSubmitViewModel(
    private val problem: Problem?,
    private val contactsRepo: ContactsRepository
) : BaseViewModel() {

    private val loading = MutableLiveData<LoadState>(LoadState.Complete)

    fun problem(): Problem? = problem

    fun loadingState(): LiveData<LoadState> = loading

    /** The service desk's answer to each report sent. */
    fun events(): Flow<String> = contactsRepo.problemMessages.filterNotNull()

    override fun handleError(appError: AppError) {
        loading.value = LoadState.Complete
        super.handleError(appError)
    }

    fun submit(text: String?): Job = launchInIO {
        loading.postValue(LoadState.Loading)
        contactsRepo.submitProblem(problem?.title.orEmpty(), text.orEmpty())
        loading.postValue(LoadState.Complete)
    }
}
