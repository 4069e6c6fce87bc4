/*
 * Registers an account for the phone number fixed at construction, recording it with the chosen
 * password as the inherited user before starting the repository's register call on an IO
 * coroutine.
 */
package auth.viewmodel

import app.auth.BaseAuthViewModel
import app.base.LoadState
import app.repository.AuthRepository
import app.repository.ProfileViewModel
import com.ixmetix.fast_and_shift.data.model.clean.UserData
import com.ixmetix.fast_and_shift.data.model.request.RegisterRequest

class RegistrationViewModel(
    val phoneNumber: String,
    profileRepo: ProfileViewModel,
    authRepo: AuthRepository
) : BaseAuthViewModel(profileRepo, authRepo) {
    val registerEvents = authRepo.registerFlow
    fun register(body: RegisterRequest) {
        // The phone number is stored as the username, and this happens before the coroutine
        // starts.
        user = UserData(username = phoneNumber, password = body.password)
        launchInIO {
            connectionStatus.value = LoadState.Loading
            authRepo.register(body)
            connectionStatus.value = LoadState.Complete
        }
    }
}
