package start

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.provider.Settings
import java.util.Collections
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.api.AuthRepository
import app.core.AppState
import backend.StandInServer
import keystore.AndroidKeyStore
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.model.clean.UserData
import com.ixmetix.fast_and_shift.data.model.request.LoginRequest
import com.ixmetix.fast_and_shift.data.model.request.VerifyOtpRequest
import com.ixmetix.fast_and_shift.di.module.AppModules
import com.ixmetix.fast_and_shift.presentation.activity.MainActivity
import com.ixmetix.fast_and_shift.presentation.screen.pin_code.CreatePinCodeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The one start of the app that the tests share: the backend stand-in up, the app pointed at it
 * (base-URL property, ANDROID_ID), the device's key store (stand-in), the demo user signed in the way the app signs in (AuthRepository
 * log-in, then the SMS code the stand-in issued), MainActivity started, the main looper run until a
 * state shows, and the teardown. The part launchers (auth/AuthApp, payments/PayScreens, ...) build on it.
 */
class AppLauncher {
    val server: StandInServer = StandInServer().start()
    val koin: Koin get() = GlobalContext.get()
    var controller: ActivityController<MainActivity>? = null
        private set
    val activity: MainActivity get() = controller!!.get()

    /**
     * Points the app at the stand-in. The real App starts its own Koin; view-model tests pass the
     * [modules] to start beside the app's network module.
     */
    fun up(modules: List<Module>? = null): AppLauncher {
        val app = RuntimeEnvironment.getApplication()
        System.setProperty(AppModules.BASE_URL_PROPERTY, server.baseUrl)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "test-device")
        AndroidKeyStore.install()
        if (modules != null) startKoin {
            androidContext(app)
            modules(AppModules.getModules() + modules)
        }
        AppState.token = null
        return this
    }

    /** The device is online (the app's dialogs run their buttons' actions only then). */
    fun online() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val internet = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
    }

    /** Signs in as [phone] the way the app does (log-in request, then its SMS code); keeps the token in AppState. */
    fun signIn(phone: String = DEMO): String = runBlocking {
        val auth = koin.get<AuthRepository>()
        val token = auth.login(LoginRequest(phone, PASSWORD)).data!!.verificationToken!!
        val code = server.backend.issuedCodes.getValue(phone).last()
        auth.loginVerifyOtp(VerifyOtpRequest(phone, token, code)).data!!.jwt!!.also { AppState.token = it }
    }

    /** Saves [pin] for [phone] the way the create-PIN screen does; [step] runs the main looper meanwhile. */
    fun makePin(phone: String = DEMO, pin: String = PIN, step: () -> Unit = ::idle) {
        var made = false
        CreatePinCodeViewModel(UserData(phone, PASSWORD), AppState.token!!).run {
            val job = CoroutineScope(Dispatchers.Unconfined).launch { pinCreatedEvent.first(); made = true }
            appendInput(pin); onPinFirstEntered(); appendInput(pin)
            confirmPin()
            awaitMainLooper({ "the PIN" }, 10_000, step) { made }
            job.cancel()
        }
    }

    /** Starts (or, after a log out, starts again) MainActivity. */
    fun startActivity(): MainActivity {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        return activity
    }

    val started: Boolean get() = controller != null

    val navHost: NavHostFragment? get() = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as? NavHostFragment
    val nav: NavController get() = navHost!!.navController

    /** The screen on top of the activity's graph. */
    val shown: Fragment? get() = navHost?.childFragmentManager?.primaryNavigationFragment

    /** The entry name of the destination shown (for failure messages). */
    fun where(): String? = runCatching { nav.currentDestination?.id?.let(activity.resources::getResourceEntryName) }.getOrNull()

    fun idle() = idleMainLooper()

    /**
     * Destroys the activity, stops Koin and the stand-in, and forgets the base URL and the token; uproots
     * the log trees (Timber's list outlives the test, and each App start plants one more: every line was logged once per earlier test).
     */
    fun close() {
        // A window left attached would run the old screen's late posts in the next test's looper. A test that ends
        // mid-navigation (the auth screens) throws while pausing; the teardown goes on regardless.
        runCatching { controller?.pause()?.stop()?.destroy() }
        stopKoin()
        server.stop()
        System.clearProperty(AppModules.BASE_URL_PROPERTY)
        AppState.token = null
        timber.log.Timber.uprootAll()
    }

    companion object {
        const val DEMO = "+37499000001"
        const val PASSWORD = "secret1"
        const val PIN = "1234"
    }
}

fun idleMainLooper() = shadowOf(Looper.getMainLooper()).idle()

/**
 * Runs [step] (by default the main looper; network answers come on IO threads) until [value]
 * gives something other than null or false; fails after [timeoutMs] saying what it waited for.
 */
fun <T : Any> awaitMainLooper(what: () -> String, timeoutMs: Long, step: () -> Unit = ::idleMainLooper, pauseMs: Long = 15, value: () -> T?): T =
    pollMainLooper(timeoutMs, step, pauseMs, value) ?: throw AssertionError("waited for ${what()}")

/** As [awaitMainLooper], but null after [timeoutMs]. */
fun <T : Any> pollMainLooper(timeoutMs: Long, step: () -> Unit = ::idleMainLooper, pauseMs: Long = 15, value: () -> T?): T? {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        value()?.takeIf { it != false }?.let { return it }
        if (System.currentTimeMillis() > end) return null
        step()
        if (pauseMs > 0) Thread.sleep(pauseMs)
    }
}

/** Listens to [flow], runs [action], and waits (running [step], by default the main looper) for the first value. */
fun <T> firstAfter(flow: Flow<T>, timeoutMs: Long = 10_000, step: () -> Unit = ::idleMainLooper, action: () -> Unit): T {
    val values = Collections.synchronizedList(mutableListOf<T>())
    val job = CoroutineScope(Dispatchers.Unconfined).launch { values += flow.first() }
    action()
    awaitMainLooper({ "a value on the flow" }, timeoutMs, step, 10) { values.isNotEmpty() }
    job.cancel()
    return values[0]
}
