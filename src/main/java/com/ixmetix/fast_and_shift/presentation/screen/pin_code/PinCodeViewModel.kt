/*
 * Runs a four-digit PIN screen that either unlocks stored user data or, in setup mode, passes the
 * data on for biometric encryption. verifyPin decrypts a saved token with the entered PIN and
 * parses the JSON into UserData. The biometric path takes two steps: requestDecryption emits a
 * Decrypt action with a cipher, and a collector hands that cipher back to loadUserData. A failure
 * counter is cleared by any userDataEvent emission, and navigation is signalled once it reaches
 * three.
 */
package com.ixmetix.fast_and_shift.presentation.screen.pin_code

import android.content.Context
import android.security.keystore.KeyPermanentlyInvalidatedException
import androidx.lifecycle.viewModelScope
import com.ixmetix.fast_and_shift.App
import com.ixmetix.fast_and_shift.data.model.clean.UserData
import com.ixmetix.fast_and_shift.utils.helper.JsonHelper
import app.core.AesGcmCipher
import app.lifecycle.flows.collectLatestIn
import crypto.CryptoManager
import java.io.IOException
import javax.crypto.Cipher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class PinCodeViewModel() : PinEntryViewModel() {

    /**
     * Carries the cipher a collector needs for the next crypto step; Encrypt also carries the
     * parsed data to be stored.
     */
    sealed class PinAction {
        abstract val cipher: Cipher

        data class Encrypt(override val cipher: Cipher, val userData: UserData) :
            PinAction()

        data class Decrypt(override val cipher: Cipher) :
            PinAction()
    }

    val repositoryFlow = secureStorage.repositoryChanges()

    enum class PinMode {
        Setup, Usage
    }

    /**
     * Defaults to Usage and is read at each verifyPin call, so it must be set before the PIN is
     * checked.
     */
    var mode: PinMode = PinMode.Usage

    /**
     * Has no replay, so an action emitted while nothing collects is not kept for later collectors.
     */
    private val events = MutableSharedFlow<PinAction>()
    val eventsFlow = events.asSharedFlow()

    private val biometricErrors = MutableSharedFlow<CryptoManager.ErrorType>()
    val biometricErrorEvent = biometricErrors.asSharedFlow()

    private var failedAttempts = 0

    init {
        observeInputs()
    }

    private fun observeInputs() {
        // Any emission on userDataEvent, including null, clears the failure counter.
        userDataEvent.collectLatestIn(viewModelScope) { resetFailures(it) }
        stateEvents.collectLatestIn(viewModelScope) { isCorrect -> onPinChecked(isCorrect) }
    }

    private fun resetFailures(data: UserData?) {
        failedAttempts = 0
    }

    private fun onPinChecked(isCorrect: Boolean) {
        failedAttempts++
        // After three failed attempts the counter is reset and navigation is signalled.
        if (failedAttempts >= 3) {
            viewModelScope.launch(Dispatchers.IO) {
                failedAttempts = 0
                _navigationEvent.emit(true)
            }
        }
    }

    /**
     * Expects the cipher from a Decrypt action. Null storage output and malformed JSON both end as
     * a null emission, which still clears the failure counter.
     */
    fun loadUserData(cipher: Cipher): Job = launchInIO {
        val json = secureStorage.decryptUserData(cipher)
        val entranceData = json?.let { jsn ->
            val adapter = JsonHelper.moshi.adapter(UserData::class.java)
            try {
                adapter.fromJson(jsn)
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
        }
        _userDataEvent.emit(entranceData)
    }

    fun requestDecryption(context: Context): Job = launchInIO {
        // Without a decrypt cipher no action is emitted; an invalidated key is reported instead.
        val cipher = try {
            secureStorage.getDecryptCipher(context)
        } catch (e: KeyPermanentlyInvalidatedException) {
            // the biometrics changed since the key was made: the key can no longer be unlocked
            biometricErrors.emit(CryptoManager.ErrorType.KeyInvalidated)
            null
        } ?: return@launchInIO
        events.emit(PinAction.Decrypt(cipher))
    }

    /**
     * Can be checked before requestDecryption to choose between the biometric and PIN paths.
     */
    fun isKeyAvailable(context: Context): Boolean = secureStorage.isKeyAvailable(context)

    fun removeBiometricKey() = secureStorage.removeKey()

    fun verifyPin() {
        // Input of any length other than four returns at once and emits nothing.
        if (pinInput.length != 4) return
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The entered PIN is the key input for the saved token. Any exception from here on
                // is caught below and raises the mismatch event.
                val json = AesGcmCipher.decrypt(pinInput, viewModel.getAuthPreferences().getSavedToken())
                val entranceData = json?.let { jsn ->
                    val adapter = JsonHelper.moshi.adapter(UserData::class.java)
                    try {
                        adapter.fromJson(jsn)
                    } catch (e: IOException) {
                        e.printStackTrace()
                        null
                    }
                }
                // In setup mode, a missing encrypt cipher or unparsed data ends the check without
                // any event.
                if (mode == PinMode.Setup) {
                    val cipher = secureStorage.getEncryptCipher(App.context) ?: return@launch
                    events.emit(PinAction.Encrypt(cipher, entranceData ?: return@launch))
                } else {
                    _userDataEvent.emit(entranceData)
                }
            } catch (e: Exception) {
                Timber.tag("enter_pin").e("e = $e")
                _pinMismatchEvent.emit(true)
            }
        }
    }

}
