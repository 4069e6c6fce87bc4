/*
 * Keeps the user's chosen deletion reason in a state flow and derives two boolean flows from it.
 * deleteAccount sends the delete request on an IO coroutine, setting the connection status to
 * Loading before the call and to Complete after it.
 */
package app.deleteaccount

import app.viewmodel.BaseViewModel
import app.base.LoadState
import app.repository.AuthRepository
import app.repository.ProfileViewModel as ProfileRepository
import com.ixmetix.fast_and_shift.data.model.request.DeleteProfileRequest
import com.ixmetix.fast_and_shift.presentation.screen.settings.delete_account.DeleteReason as DeleteAccountReason
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow

class DeleteAccountViewModel(
    profileRepo: ProfileRepository,
    authRepo: AuthRepository,
    ) : BaseViewModel(profileRepo, authRepo) {

    val events = authRepo.deleteProfileFlow
    val state = MutableStateFlow<DeleteAccountReason?>(null)
    /**
     * Collects state on each collection, so a new collector first gets false while no reason is
     * picked, then a value for every later change.
     */
    val hasState = flow { state.collect { emit(it != null) } }
    val isOther = flow { state.collect { emit(it == DeleteAccountReason.OTHER) } }
    /**
     * Read only when deleteAccount runs, so the text must be set before that call.
     */
    var otherReason: String? = null

    fun deleteAccount() = launchInIO {
        // The free-text reason is only sent when OTHER is selected
        val reason = if (state.value == DeleteAccountReason.OTHER) otherReason else null
        connectionStatus.value = LoadState.Loading
        authRepo.deleteProfile(DeleteProfileRequest(reason))
        connectionStatus.value = LoadState.Complete
    }
}
