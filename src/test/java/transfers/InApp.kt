package transfers

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.api.AuthRepository
import app.api.UserProfileRemote
import app.core.AppState
import app.repository.BankingRepository
import app.repository.ProfileViewModel
import app.navigation.bottom.navigateToDestination
import backend.StandInServer
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.model.request.LoginRequest
import com.ixmetix.fast_and_shift.data.model.request.VerifyOtpRequest
import com.ixmetix.fast_and_shift.di.module.AppModules
import com.ixmetix.fast_and_shift.presentation.activity.MainActivity
import com.ixmetix.fast_and_shift.data.model.clean.UserData
import com.ixmetix.fast_and_shift.presentation.screen.pin_code.CreatePinCodeViewModel
import com.ixmetix.fast_and_shift.presentation.screen.pin_code.EnterPinCodeFragment
import java.time.Duration
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The running app (App's own Koin, MainActivity and its nav graph) against the backend stand-in;
 * [open] signs in and moves to a screen the way the app navigates there.
 */
abstract class InApp {
    protected val server = StandInServer().start()
    protected val koin get() = GlobalContext.get()
    protected lateinit var activity: MainActivity

    @Before
    fun startServer() {
        System.setProperty(AppModules.BASE_URL_PROPERTY, server.baseUrl)
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "test-device")
        // The device is online (dialog buttons run their action only then).
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val online = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        AppState.token = null
    }

    @After
    fun stopApp() {
        stopKoin()
        server.stop()
        System.clearProperty(AppModules.BASE_URL_PROPERTY)
    }

    /** Signs in as [phone] through the app's AuthRepository (password, then the issued code). */
    protected fun signIn(phone: String = DEMO) = runBlocking {
        val auth = koin.get<AuthRepository>()
        val token = auth.login(LoginRequest(phone, "secret1")).data!!.verificationToken!!
        val code = server.backend.issuedCodes.getValue(phone).last()
        AppState.token = auth.loginVerifyOtp(VerifyOtpRequest(phone, token, code)).data!!.jwt
        // The profile and payment methods the home screen loads after sign-in.
        koin.get<ProfileViewModel>().loadProfile(true)
        koin.get<BankingRepository>().fetchBanking()
    }

    protected fun balance(): Double = runBlocking { koin.get<UserProfileRemote>().getUserBalance().data!!.balance!! }

    /** Starts MainActivity signed in (once a test) and navigates to [destination]; returns the screen shown. */
    protected inline fun <reified T : Fragment> open(destination: Int, args: Bundle? = null): T {
        if (AppState.token == null) signIn()
        startOnce()
        activity.navigateToDestination(destination, args)
        return until("${T::class.simpleName} shown") { shown() as? T }
    }

    protected fun startOnce() {
        if (::activity.isInitialized) return
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        until("the start screen", 60) { shown() }
    }

    /** The screen on top of the activity's nav host. */
    protected fun shown(): Fragment? =
        (activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as? NavHostFragment)
            ?.childFragmentManager?.primaryNavigationFragment

    protected fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /** Runs the main looper (network answers arrive on IO threads) until [value] is not null. */
    protected fun <T : Any> until(what: String, seconds: Int = 20, value: () -> T?): T {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (true) {
            idle()
            value()?.let { return it }
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what (shown: ${shown()}; dialog: ${dialogText()})")
            Thread.sleep(20)
        }
    }

    protected fun waitFor(what: String, done: () -> Boolean) = until(what) { done().takeIf { it } }

    /** Saves the PIN 1234 for [phone] the way the PIN-creation screen does. */
    protected fun pinOf(phone: String = DEMO) {
        val vm = CreatePinCodeViewModel(UserData(phone, "secret1"), AppState.token!!)
        var created = false
        val job = CoroutineScope(Dispatchers.Unconfined).launch { vm.pinCreatedEvent.first(); created = true }
        vm.appendInput("1234"); vm.onPinFirstEntered(); vm.appendInput("1234"); vm.confirmPin()
        waitFor("the PIN") { created }
        job.cancel()
    }

    /** Types 1234 on the PIN screen that a payment opens. */
    protected fun enterPin() {
        val pin = until("the PIN screen") { shown() as? EnterPinCodeFragment }
        listOf(pin.binding.one, pin.binding.two, pin.binding.three, pin.binding.four).forEach { it.performClick(); idle() }
    }

    /** Clicks the view of the dialog shown last that reads [text]. */
    protected fun clickDialog(text: String) {
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        until("a dialog button '$text'") { ShadowDialog.getLatestDialog()?.window?.decorView?.let(::find) }.performClick()
        idle()
    }

    /** The first value [flow] gives after [action] runs. */
    protected fun <T> firstOf(flow: Flow<T>, action: () -> Unit): T {
        val values = Collections.synchronizedList(mutableListOf<T>())
        val job = CoroutineScope(Dispatchers.Unconfined).launch { values += flow.first() }
        action()
        waitFor("a value") { values.isNotEmpty() }
        job.cancel()
        return values[0]
    }

    /** The texts of the dialog shown last. */
    protected fun dialogText(): String {
        val root = ShadowDialog.getLatestDialog()?.window?.decorView ?: return ""
        val texts = mutableListOf<String>()
        fun walk(v: View) {
            if (v is TextView) texts += v.text.toString()
            if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
        }
        walk(root)
        return texts.joinToString("\n")
    }

    companion object {
        const val DEMO = "+37499000001"
        const val SECOND = "+37499000002"
    }
}
