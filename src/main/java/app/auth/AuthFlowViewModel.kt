/*
 * Drives the sign-in screens: password login, OTP verification and resend, biometric login, and
 * contacts refresh, each launched through launchInIO. Every action wraps its repository call in
 * Loading and then Complete on connectionStatus. The outcome reaches the UI through the repository
 * flows re-exposed as properties, not through return values.
 */
package app.auth

import app.base.LoadState
import app.repository.AuthRepository
import app.repository.ContactsRepository
import app.repository.ProfileViewModel
import com.ixmetix.fast_and_shift.data.model.request.LoginRequest
import com.ixmetix.fast_and_shift.data.model.request.ResendRequest
import com.ixmetix.fast_and_shift.data.model.request.VerifyOtpRequest
import com.ixmetix.fast_and_shift.data.model.clean.UserData
import com.ixmetix.fast_and_shift.data.model.response.ContactsResponse
import com.ixmetix.fast_and_shift.utils.helper.JsonHelper
import javax.crypto.Cipher

class AuthFlowViewModel(
  profileRepo: ProfileViewModel,
  authRepo: AuthRepository,
  private val contactsRepo: ContactsRepository
) : BaseAuthViewModel(profileRepo, authRepo) {
  /**
   * Held for the screens; within this class only reset touches it, clearing it to null.
   */
  var otp: String? = null

  var contacts: ContactsResponse? = null

  val authStatus = authRepo.loginFlow

  val authEvents = authRepo.verifyLoginFlow

  val loadingState = authRepo.resendOtpFlow

  val contactsFlow = contactsRepo.contacts

  fun refreshContacts() = launchInIO {
    // Loading is set before the suspending call and Complete only after it returns, so the loading
    // state covers the whole request.
    connectionStatus.value = LoadState.Loading
    contactsRepo.fetchContacts()
    connectionStatus.value = LoadState.Complete
  }

  fun resendOtp(body: ResendRequest) = launchInIO {
    connectionStatus.value = LoadState.Loading
    authRepo.resendOtp(body)
    connectionStatus.value = LoadState.Complete
  }

  fun login(body: LoginRequest) = launchInIO {
    connectionStatus.value = LoadState.Loading
    authRepo.login(body)
    connectionStatus.value = LoadState.Complete
  }

  fun verifyOtp(body: VerifyOtpRequest) = launchInIO {
    connectionStatus.value = LoadState.Loading
    authRepo.verifyLogin(body)
    connectionStatus.value = LoadState.Complete
  }

  /**
   * Biometric login: the cipher the prompt unlocked decrypts the stored credentials, which then
   * log in as the password form does.
   */
  fun authenticateWithCipher(cipher: Cipher) = launchInIO {
    // A null decryption result ends the call before Loading is set, so the UI sees no state
    // change.
    val json = secureStorage.decryptUserData(cipher) ?: return@launchInIO
    val data = JsonHelper.moshi.adapter(UserData::class.java).fromJson(json) ?: return@launchInIO
    user = data
    connectionStatus.value = LoadState.Loading
    // The fixed prefix goes in front of the stored username, so a username of 12345678 is sent as
    // +37412345678.
    authRepo.login(LoginRequest("+374" + data.username, data.password))
    connectionStatus.value = LoadState.Complete
  }

  /** Drops the credentials and the phone typed so far, so a later login starts clean. */
  fun reset() {
    user = null
    otp = null
  }
}
