package auth

import android.hardware.biometrics.BiometricPrompt
import android.os.CancellationSignal
import android.os.Looper
import java.util.concurrent.Executor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.Resetter
import java.time.Duration
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowChoreographer
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.FragmentNavigator
import app.core.AppState
import app.prefs.Preferences
import app.api.AuthRepository
import com.ixmetix.fast_and_shift.data.model.request.LoginRequest
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.presentation.activity.MainActivity
import com.ixmetix.fast_and_shift.presentation.screen.verification.VerificationFragment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import start.AppLauncher
import start.awaitMainLooper

/**
 * The running app for the auth screens: the real App (made by Robolectric), the backend stand-in
 * it talks to, and MainActivity started on it. [open] starts (or, after a log out, restarts) the activity.
 */
class AuthApp {
    private val launcher = AppLauncher()
    val server = launcher.server
    val activity: MainActivity get() = launcher.activity

    init {
        launcher.up()
        AppState.userData = null
        launcher.online()
    }

    fun open(): MainActivity {
        launcher.startActivity()
        until("a start screen") { nav.currentDestination != null }
        return activity
    }

    fun close() = launcher.close()

    /**
     * Waits until the home screen shows. From then on frames come only as the clock moves: home's app bar asks
     * for a new frame on every frame for as long as the process lives (see [stepUntil]), and the looper must still go idle.
     */
    fun home() {
        stepUntil("home") { nav.currentDestination?.id == R.id.mainDestination }
        ShadowChoreographer.setPaused(true)
    }

    /** The user closes the app and starts it again: a new activity, and nothing left in the process's memory. */
    fun restart(): MainActivity {
        AppState.token = null
        AppState.userData = null
        return open()
    }

    /**
     * Answers the biometric prompt on screen as the system does when it accepts the user's finger: success,
     * with the crypto object the app handed the prompt (kept by [AnsweredBiometricPrompt]).
     */
    fun passBiometricPrompt() {
        val (crypto, callback) = until("the biometric prompt") { AnsweredBiometricPrompt.session }
        AnsweredBiometricPrompt.session = null
        callback.onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult(crypto, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC))
    }

    val preferences: Preferences get() = GlobalContext.get().get()

    val nav get() = launcher.nav

    /** The screen on top of the activity's graph. */
    val screen: Fragment? get() = launcher.shown

    /** Waits (running the main looper; network runs on IO threads) until [destination] shows, and hands back its screen. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Fragment> at(destination: Int): T {
        until("destination ${activity.resources.getResourceEntryName(destination)}, on ${launcher.where()}") {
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
    fun signIn() { launcher.signIn() }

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

    /** Taps the button showing [text] in a dialog, once a dialog showing it is up (another may be on top). */
    fun tapDialogButton(text: String, settle: Boolean = true) {
        until("a dialog's $text") { ShadowDialog.getShownDialogs().filter { it.isShowing }.firstNotNullOfOrNull { findText(it.window!!.decorView, text) } }.performClick()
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

    fun idle() = launcher.idle()

    /**
     * Runs the main looper one task at a time until [done] holds. For the last step before the
     * home screen: its app bar (AppBarOverlayLayout) asks for a new frame on every frame, so a
     * full idle never ends once home shows.
     */
    fun stepUntil(what: String, done: () -> Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        awaitMainLooper({ "$what, on ${launcher.where()}" }, 30_000, { if (!looper.isIdle) looper.runOneTask() else Thread.sleep(10) }, 0, done)
    }

    fun <T : Any> until(what: String, done: () -> T?): T = awaitMainLooper({ what }, 30_000, ::frame, value = done)

    /** Runs the main looper; once frames come only as the clock moves (see [home]), a frame's time too, so screens finish their animations. */
    private fun frame() = if (ShadowChoreographer.isPaused()) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) else idle()
}

/**
 * Robolectric's biometric prompt (ShadowBiometricPrompt answers it with no crypto object), keeping the crypto
 * object and the callback of the prompt shown, so a test answers it as the system does.
 */
@Implements(BiometricPrompt::class)
class AnsweredBiometricPrompt : ShadowBiometricPrompt() {
    @Implementation
    override fun authenticate(crypto: BiometricPrompt.CryptoObject, cancel: CancellationSignal, executor: Executor, callback: BiometricPrompt.AuthenticationCallback) {
        super.authenticate(crypto, cancel, executor, callback)
        session = crypto to callback
    }

    companion object {
        var session: Pair<BiometricPrompt.CryptoObject, BiometricPrompt.AuthenticationCallback>? = null

        @Resetter @JvmStatic
        fun forget() {
            session = null
            ShadowBiometricPrompt.reset()
        }
    }
}
