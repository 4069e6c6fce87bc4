package settings

import android.content.Context
import app.base.BaseViewModel
import app.base.LoadState
import app.prefs.TimestampStore
import app.repository.AuthRepository
import app.repository.ProfileViewModel as ProfileRepository
import com.ixmetix.fast_and_shift.data.model.clean.UserData
import com.ixmetix.fast_and_shift.data.model.request.ChangeLanguageRequest
import javax.crypto.Cipher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The settings screen: the app language, the theme, biometric sign-in and logging out.
 */
class SettingsViewModel(
    private val profileRepo: ProfileRepository,
    private val authRepo: AuthRepository,
    private val timestampStore: TimestampStore
) : BaseViewModel() {

    /** True after a successful logout. */
    val events = authRepo.checkProfileFlow

    /** Null until initBiometric has read whether sign-in data is kept for a biometric login. */
    val biometricEnabled = MutableStateFlow<Boolean?>(null)

    /** The AppCompatDelegate night mode chosen here; -1 until one is chosen. */
    var themeMode: Int
        get() = timestampStore.count
        set(value) {
            timestampStore.count = value
        }

    fun initBiometric(context: Context?) {
        context ?: return
        biometricEnabled.value = secureStorage.isKeyAvailable(context)
    }

    /** The cipher the biometric prompt unlocks; null when no key can be made. */
    suspend fun createCipher(context: Context?): Cipher? =
        context?.let { secureStorage.authenticate(it) }

    fun enableBiometric(userData: UserData, cipher: Cipher) {
        saveUserData(userData, cipher)
        biometricEnabled.value = true
    }

    fun disableBiometric() {
        biometricEnabled.value = false
    }

    fun updateLanguage(language: String): Job = launchInIO {
        profileRepo.changeLanguage(ChangeLanguageRequest(language))
    }

    fun logout(): Job = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        authRepo.checkProfile()
        connectionStatus.postValue(LoadState.Complete)
    }
}
