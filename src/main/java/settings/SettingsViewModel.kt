package settings

import android.content.Context
import app.base.BaseViewModel
import app.base.LoadState
import app.prefs.TimestampStore
import app.repository.AuthRepository
import app.repository.CarsRepository
import app.repository.ProfileViewModel as ProfileRepository
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.data.model.clean.UserData
import com.ixmetix.fast_and_shift.data.model.request.ChangeLanguageRequest
import javax.crypto.Cipher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.java.KoinJavaComponent.get

/**
 * The settings screen (the app language, the theme, biometric sign-in and logging out) and the
 * add-car screen (adds a car or saves the changes to one; the results come on [addCarResult] and
 * [updateCarResult], after which the repository reloads the car list). Its two factories in
 * di/module each pass only what their screen needs; Koin gives the rest.
 */
class SettingsViewModel(
    private val profileRepo: ProfileRepository = get(ProfileRepository::class.java),
    private val authRepo: AuthRepository = get(AuthRepository::class.java),
    private val timestampStore: TimestampStore = get(TimestampStore::class.java),
    private val carsRepository: CarsRepository = get(CarsRepository::class.java)
) : BaseViewModel() {

    val addCarResult = carsRepository.car
    val updateCarResult = carsRepository.carInfo

    override fun handleError(appError: AppError) {
        connectionStatus.value = LoadState.Complete
        super.handleError(appError)
    }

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

    fun addCar(plateNumber: String, certNumber: String) = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        carsRepository.addCar(plateNumber, certNumber)
        connectionStatus.postValue(LoadState.Complete)
    }

    fun updateCar(carId: Int, plateNumber: String, certNumber: String) = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        carsRepository.updateCar(carId, plateNumber, certNumber)
        connectionStatus.postValue(LoadState.Complete)
    }
}
