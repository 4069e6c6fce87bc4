/*
 * Runs a two-step PIN creation: the first entry is kept and the input cleared, then a second entry
 * is compared with it. On a match, an IO coroutine publishes the token and user data to AppState,
 * records preferences, stores the user data's JSON encrypted with the PIN, then emits
 * pinCreatedEvent. On a mismatch it emits the mismatch event instead. onPinFirstEntered must run
 * before confirmPin.
 */
package com.ixmetix.fast_and_shift.presentation.screen.pin_code

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.base.LoadState
import app.core.AesGcmCipher
import app.core.AppState
import com.ixmetix.fast_and_shift.data.model.clean.UserData
import com.ixmetix.fast_and_shift.utils.helper.JsonHelper
import javax.crypto.Cipher
import kotlinx.coroutines.launch
import timber.log.Timber

class CreatePinCodeViewModel(private val userData: UserData, private val jwt: String) : PinEntryViewModel() {

    // Enum для управления шагом создания PIN-кода
    enum class PinStep {
        CREATE, // Первая попытка ввода PIN
        CONFIRM // Подтверждение PIN
    }

    // Начальный шаг создания PIN-кода
    private var pinStep = PinStep.CREATE

    /**
     * Null until onPinFirstEntered runs. A non-null pinInput never equals null, so calling
     * confirmPin first always takes the mismatch branch.
     */
    private var pinFromFirstInput: String? = null

    init {
        Timber.tag("CREATE_PIN_TAG").d("CreatePinCodeVm userData: $userData")
    }


    /**
     * Biometric path, which hands userData and the given Cipher to saveUserData instead of using
     * the PIN.
     */
    fun encryptWithCipher(cipher: Cipher) {
        saveUserData(userData, cipher)
    }


    suspend fun showBiometricPrompt(context: Context) =   secureStorage.authenticate(context)


    fun getStep() : PinStep {
        return pinStep
    }



    fun onPinFirstEntered() {
        pinFromFirstInput = pinInput
        pinStep = PinStep.CONFIRM
        // Clears the input so the confirming digits start from empty instead of being appended to
        // the first PIN.
        clearInput()
    }


    /**
     * Подтверждает PIN-код при втором вводе.
     * Если оба PIN-кода совпадают, сохраняем данные, иначе уведомляем об ошибке.
     */
    fun confirmPin() {
        // Example: first entry 1234 and second entry 1243 fail this check, so the step stays
        // CONFIRM and the first PIN is kept.
        if (pinInput == pinFromFirstInput) {
            connectionStatus.value = LoadState.Loading
            Timber.tag("CREATE_PIN_TAG").d("pinCode == pinFromFirstInput")
            launchInIO {

                AppState.token = jwt
                AppState.userData = userData

                viewModel.userSecurePreferences.setEncryptedKeyName(userData.username)
                viewModel.appPreferences.firstTime = System.currentTimeMillis()


                // Шифруем данные пользователя введенным пин-кодом
                val encryptedAesGcmData = AesGcmCipher.encrypt(
                    pinCode = pinInput,
                    plainText = JsonHelper.moshi.adapter(UserData::class.java).toJson(userData)
                )

                Timber.tag("CREATE_PIN_TAG").d("encryptedData = $encryptedAesGcmData")
                viewModel.userSecurePreferences.displayMode = encryptedAesGcmData

                _pinCreatedEvent.emit(true)
                // Complete is set only after the created event has been emitted.
                connectionStatus.value = LoadState.Complete
            }

        } else {
            Timber.tag("CREATE_PIN_TAG").w("pinCode != pinFromFirstInput")
            connectionStatus.value = LoadState.Complete
            viewModelScope.launch {
                _pinMismatchEvent.emit(true)
            }
        }
    }






}
