package auth

import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import app.core.AppState
import app.api.AuthRepository
import app.prefs.Preferences
import backend.StandInServer
import com.ixmetix.fast_and_shift.data.model.request.LoginRequest
import com.ixmetix.fast_and_shift.data.model.request.VerifyOtpRequest
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.di.module.AppModules
import com.ixmetix.fast_and_shift.presentation.activity.MainActivity
import com.ixmetix.fast_and_shift.presentation.screen.verification.VerificationFragment
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * The running app for the auth screens: the real App (made by Robolectric), the backend stand-in
 * it talks to, and MainActivity started on it. [open] starts (or, after a log out, restarts) the activity.
 */
class AuthApp {
    val server = StandInServer().start()
    lateinit var activity: MainActivity

    init {
        System.setProperty(AppModules.BASE_URL_PROPERTY, server.baseUrl)
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "test-device")
        AppState.token = null
        AppState.userData = null
        // The device is online (the app's dialogs run their buttons' actions only then).
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val internet = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
    }

    fun open(): MainActivity {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        until("a start screen") { nav.currentDestination != null }
        return activity
    }

    fun close() {
        stopKoin()
        server.stop()
        System.clearProperty(AppModules.BASE_URL_PROPERTY)
    }

    val preferences: Preferences get() = GlobalContext.get().get()

    private val host get() = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
    val nav get() = host.navController

    /** The screen on top of the activity's graph. */
    val screen: Fragment? get() = host.childFragmentManager.primaryNavigationFragment

    /** Waits (running the main looper; network runs on IO threads) until [destination] shows, and hands back its screen. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Fragment> at(destination: Int): T {
        until("destination ${activity.resources.getResourceEntryName(destination)}, on ${nav.currentDestination?.id?.let { activity.resources.getResourceEntryName(it) }}") {
            val shown = nav.currentDestination
            shown?.id == destination && screen?.view != null && screen!!.javaClass.name == (shown as FragmentNavigator.Destination).className
        }
        return screen as T
    }

    /** Types the last SMS code the stand-in sent to [phone] into the verification screen. */
    fun enterCode(phone: String, code: String? = null, settle: Boolean = true) {
        val pin = at<VerificationFragment>(R.id.verificationFragment).binding.pin
        pin.setText(code ?: server.backend.issuedCodes.getValue(phone).last())
        if (settle) idle()
    }

    /** Signs in as the demo user the way the app does (log-in request, then its SMS code). */
    fun signIn() = runBlocking {
        val auth = GlobalContext.get().get<AuthRepository>()
        val token = auth.login(LoginRequest("+37499000001", "secret1")).data!!.verificationToken!!
        val code = server.backend.issuedCodes.getValue("+37499000001").last()
        AppState.token = auth.loginVerifyOtp(VerifyOtpRequest("+37499000001", token, code)).data!!.jwt
    }

    /** Taps the first row of the list in the dialog on top (the app's pickers). */
    fun pickFirstRow() {
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.addressList)!!
        until("rows") { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
    }

    /** Taps the keys that show [digits] (PIN pads), one by one. */
    fun tapKeys(digits: String) = digits.forEach { d ->
        findText(screen!!.requireView(), d.toString())!!.performClick()
        idle()
    }

    /** Taps the button showing [text] in the dialog on top. */
    fun tapDialogButton(text: String, settle: Boolean = true) {
        findText(ShadowDialog.getLatestDialog().window!!.decorView, text)!!.performClick()
        if (settle) idle()
    }

    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text && view.isClickable -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    /** Whether the stand-in takes [password] for [phone] (a log-in request through the app's own API). */
    fun passwordWorks(phone: String, password: String): Boolean = runBlocking {
        runCatching { GlobalContext.get().get<AuthRepository>().login(LoginRequest(phone, password)).data?.verificationToken }.getOrNull() != null
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Runs the main looper one task at a time until [done] holds. For the last step before the
     * home screen: its app bar (AppBarOverlayLayout) asks for a new frame on every frame, so a
     * full idle never ends once home shows.
     */
    fun stepUntil(what: String, done: () -> Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "waited for $what, on ${nav.currentDestination?.id?.let { activity.resources.getResourceEntryName(it) }}" }
            if (!looper.isIdle) looper.runOneTask() else Thread.sleep(10)
        }
    }

    fun until(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "waited for $what" }
            idle()
            Thread.sleep(20)
        }
    }
}
