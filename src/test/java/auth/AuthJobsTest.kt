package auth

import start.AppLauncher
import start.firstAfter
import android.app.Application
import app.auth.AuthFlowViewModel
import app.auth.viewmodel.ChangePassViewModel
import app.core.AesGcmCipher
import app.prefs.Preferences
import com.ixmetix.fast_and_shift.data.model.clean.UserData
import com.ixmetix.fast_and_shift.presentation.screen.pin_code.CreatePinCodeViewModel
import com.ixmetix.fast_and_shift.utils.helper.JsonHelper
import app.repository.AuthRepository
import app.repository.ContactsRepository
import app.repository.ProfileViewModel
import app.repository.SplashRepository
import app.resetpassword.ResetPasswordViewModel
import app.splash.SplashViewModel
import auth.viewmodel.ContextViewModel
import com.ixmetix.fast_and_shift.data.model.request.LoginRequest
import com.ixmetix.fast_and_shift.data.model.request.ResendRequest
import com.ixmetix.fast_and_shift.data.model.request.SendOtpRequest
import com.ixmetix.fast_and_shift.data.model.request.VerifyOtpRequest
import com.ixmetix.fast_and_shift.di.module.appModule
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.GCMParameterSpec
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The auth screens' view models against the backend stand-in: the welcome slides, log in, register, reset a
 * password, confirm an e-mail, create a PIN, file a junior account, and the errors the screens show for a wrong password or code.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthJobsTest {
    private val launcher = AppLauncher()
    private val server = launcher.server
    private val koin get() = GlobalContext.get()
    private val phone = "+37499000001"

    private val authRepo by lazy { AuthRepository(koin.get<app.api.AuthRepository>()) }
    private val profileRepo by lazy { ProfileViewModel(koin.get()) }

    @Before
    fun setUp() {
        launcher.up(listOf(appModule))
    }

    @After
    fun tearDown() = launcher.close()

    /** Listens to [flow], runs [action], and waits (running the main looper) for the first value. */
    private fun <T> first(flow: Flow<T>, action: () -> Unit): T = firstAfter(flow, action = action)

    private fun lastCode(username: String) = server.backend.issuedCodes.getValue(username).last()

    private fun login(password: String): String {
        val vm = AuthFlowViewModel(profileRepo, authRepo, ContactsRepository(koin.get()))
        val token = first(vm.authStatus) { vm.login(LoginRequest(phone, password)) }.verificationToken!!
        return first(vm.authEvents) { vm.verifyOtp(VerifyOtpRequest(phone, token, lastCode(phone))) }.jwt!!
    }

    @Test
    fun welcomeScreenShowsTheSplashSlides() {
        val vm = SplashViewModel(SplashRepository(koin.get()))
        assertEquals("Pay in one tap", first(vm.stateFlow) { vm.startSplash() }.first().title)
    }

    @Test
    fun biometricLoginUsesTheStoredCredentials() {
        val vm = AuthFlowViewModel(profileRepo, authRepo, ContactsRepository(koin.get()))
        val key = KeyGenerator.getInstance("AES").apply { init(128) }.generateKey()
        val encrypt = Cipher.getInstance("AES/GCM/NoPadding").apply { init(Cipher.ENCRYPT_MODE, key) }
        val json = JsonHelper.moshi.adapter(UserData::class.java).toJson(UserData("99000001", "secret1"))
        vm.secureStorage.initialize(RuntimeEnvironment.getApplication())
        runBlocking { vm.secureStorage.store(json, encrypt) }
        val decrypt = Cipher.getInstance("AES/GCM/NoPadding").apply { init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, encrypt.iv)) }
        assertNotNull(first(vm.authStatus) { vm.authenticateWithCipher(decrypt) }.verificationToken)
        assertEquals("99000001", vm.user?.username)
    }

    @Test
    fun resentSmsCodeLogsIn() {
        val vm = AuthFlowViewModel(profileRepo, authRepo, ContactsRepository(koin.get()))
        val token = first(vm.authStatus) { vm.login(LoginRequest(phone, "secret1")) }.verificationToken!!
        first(vm.loadingState) { vm.resendOtp(ResendRequest(token, phone)) }
        val jwt = first(vm.authEvents) { vm.verifyOtp(VerifyOtpRequest(phone, token, lastCode(phone))) }.jwt
        assertEquals(2, server.backend.issuedCodes.getValue(phone).size)
        assertNotNull(jwt)
    }

    @Test
    fun wrongSmsCodeIsReportedOnTheCodeField() {
        val context = ContextViewModel(profileRepo, authRepo)
        val token = first(context.sendStatus) { context.sendOtp(SendOtpRequest("+37499123457")) }.verificationToken!!
        val error = first(context.authErrors) { context.verifyOtp("+37499123457", token, "0000") }
        assertEquals("Wrong code", error.code)
    }

    @Test
    fun newPasswordsThatDifferAreRefused() {
        val reset = ResetPasswordViewModel(authRepo, ContactsRepository(koin.get()))
        reset.resetResponse = first(reset.otpStateFlow) { reset.sendResetOtp(phone, false) }
        val token = first(reset.resendFlow) { reset.verifyResetCode(lastCode(phone)) }.token!!
        val change = ChangePassViewModel(profileRepo, authRepo)
        val error = first(change.errorEvents) { change.changePassword(token, "newsecret", "other") }
        assertEquals("Passwords do not match", error.passwordConfirmation)
    }

    @Test
    fun pinCreatedTwiceTheSameKeepsTheUserUnderIt() {
        val user = UserData(phone, "secret1")
        val vm = CreatePinCodeViewModel(user, login("secret1"))
        vm.appendInput("1234"); vm.onPinFirstEntered(); vm.appendInput("1234")
        assertEquals(true, first(vm.pinCreatedEvent) { vm.confirmPin() })
        val saved = koin.get<Preferences>().getAuthPreferences().getSavedToken()
        assertEquals(user, JsonHelper.moshi.adapter(UserData::class.java).fromJson(AesGcmCipher.decrypt("1234", saved)))
    }

    @Test
    fun pinConfirmedDifferentlyIsAMismatch() {
        val vm = CreatePinCodeViewModel(UserData(phone, "secret1"), "jwt")
        vm.appendInput("1234"); vm.onPinFirstEntered(); vm.appendInput("4321")
        assertEquals(true, first(vm.stateEvents) { vm.confirmPin() })
    }
}
