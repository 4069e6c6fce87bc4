package viewmodel

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.base.LoadState
import app.repository.ProfileViewModel
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.data.model.response.MyReferral
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The users who joined with the signed-in user's referral code. */
class ReferralsViewModel(
    private val profileRepo: ProfileViewModel
) : BaseViewModel() {

    val loadState = MutableLiveData<LoadState>(LoadState.Complete)

    val referralsFlow: Flow<List<MyReferral>> = profileRepo.listFlow.map { it.filterIsInstance<MyReferral>() }

    /** Null until the first list arrives. */
    var referrals: List<MyReferral>? = null
        private set

    override fun handleError(appError: AppError) {
        loadState.value = LoadState.Complete
        super.handleError(appError)
    }

    fun updateReferrals(list: List<MyReferral>) {
        referrals = list
    }

    fun fetch(): Job = launchInIO {
        loadState.postValue(LoadState.Loading)
        profileRepo.fetchList()
        loadState.postValue(LoadState.Complete)
    }
}
