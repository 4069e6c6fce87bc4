package viewmodel

import app.base.BaseViewModel
import app.base.LoadState
import app.repository.ProfileViewModel
import com.ixmetix.fast_and_shift.data.model.request.AddMessageRequest

/**
 * Sends a short message to one receiver (MessagingFragment). The server's answer arrives on
 * messageFlow.
 */
class MessagingViewModel(
    val receiverId: String?,
    private val profileRepo: ProfileViewModel
) : BaseViewModel() {

    val messageFlow = profileRepo.messageFlow

    fun sendMessage(message: String) = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        profileRepo.addMessage(AddMessageRequest(message, receiverId.orEmpty()))
        connectionStatus.postValue(LoadState.Complete)
    }
}
