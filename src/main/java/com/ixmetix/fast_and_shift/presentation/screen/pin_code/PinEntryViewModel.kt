package com.ixmetix.fast_and_shift.presentation.screen.pin_code

import app.base.BaseViewModel
import app.prefs.Preferences
import com.ixmetix.fast_and_shift.data.model.clean.UserData
import javax.crypto.Cipher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import org.koin.core.component.inject
import timber.log.Timber

abstract class PinEntryViewModel : BaseViewModel() {

    /**
     * Despite its name, this holds the injected Preferences, not a view model.
     */
    protected val viewModel: Preferences by inject()

    // Текущее значение введенного пин-кода
    protected var pinInput: String = ""
        private set

    // SharedFlow для отслеживания ошибки при вводе пин-кода
    protected val _pinMismatchEvent = MutableSharedFlow<Boolean>()
    /**
     * These flows have no replay or buffer, so emit suspends until a collector is present and an
     * event sent with no subscriber is never seen later.
     */
    val stateEvents = _pinMismatchEvent.asSharedFlow()

    protected val _pinCreatedEvent = MutableSharedFlow<Boolean>()
    val pinCreatedEvent = _pinCreatedEvent.asSharedFlow()

    protected val _userDataEvent = MutableSharedFlow<UserData?>()
    val userDataEvent: SharedFlow<UserData?> = _userDataEvent.asSharedFlow()

    protected val _navigationEvent = MutableSharedFlow<Any>()
    val navigationEvent = _navigationEvent.asSharedFlow()

    val inputLength: Int
        get() = pinInput.length


    /**
     * Добавление данных к текущему вводу пин-кода.
     *
     * @param char Строка, которая добавляется к текущему значению ввода.
     * @return Обновленное значение ввода.
     */
    fun appendInput(char: CharSequence): String {
        // No length limit is kept here; the view decides when the PIN is complete, for example by
        // checking inputLength against the PIN size.
        pinInput += char
        return pinInput
    }

    /**
     * Удаление последнего символа из строки ввода.
     *
     * @return Обновленное значение ввода.
     */
    fun deleteLastInput(): String {
        // An empty input gives end index -1, so substring throws StringIndexOutOfBoundsException;
        // callers must only delete when inputLength is above zero.
        pinInput = pinInput.substring(0, pinInput.length - 1)
        return pinInput
    }

    /**
     * Очистка текущего значения ввода.
     */
    fun clearInput() {
        pinInput = ""
    }

    override fun saveUserData(userData: UserData, cipher: Cipher) {
        super.saveUserData(userData, cipher)
        Timber.tag("CREATE_PIN_TAG").d("encryptBiometricData")
    }

    companion object

}
