package transfers

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.api.UserProfileRemote
import app.core.AppState
import app.repository.BankingRepository
import app.repository.ProfileViewModel
import app.navigation.bottom.navigateToDestination
import com.ixmetix.fast_and_shift.presentation.activity.MainActivity
import com.ixmetix.fast_and_shift.presentation.screen.pin_code.EnterPinCodeFragment
import java.time.Duration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import start.AppLauncher
import start.firstAfter
import start.awaitMainLooper

/**
 * The running app (App's own Koin, MainActivity and its nav graph) against the backend stand-in;
 * [open] signs in and moves to a screen the way the app navigates there.
 */
abstract class InApp {
    private val launcher = AppLauncher()
    protected val server = launcher.server
    protected val koin get() = launcher.koin
    protected val activity: MainActivity get() = launcher.activity

    @Before
    fun startServer() {
        launcher.up()
        launcher.online()
    }

    @After
    fun stopApp() = launcher.close()

    /** Signs in as [phone] through the app's AuthRepository (password, then the issued code). */
    protected fun signIn(phone: String = DEMO) = runBlocking {
        launcher.signIn(phone)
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
        if (launcher.started) return
        launcher.startActivity()
        until("the start screen", 60) { shown() }
    }

    /** The screen on top of the activity's nav host. */
    protected fun shown(): Fragment? = launcher.shown

    protected fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /** Runs the main looper (network answers arrive on IO threads) until [value] is not null. */
    protected fun <T : Any> until(what: String, seconds: Int = 20, value: () -> T?): T =
        awaitMainLooper({ "$what (shown: ${shown()}; dialog: ${dialogText()})" }, seconds * 1000L, {}) { idle(); value() }

    protected fun waitFor(what: String, done: () -> Boolean) = until(what) { done().takeIf { it } }

    /** Saves the PIN 1234 for [phone] the way the PIN-creation screen does. */
    protected fun pinOf(phone: String = DEMO) = launcher.makePin(phone, step = ::idle)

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
    protected fun <T> firstOf(flow: Flow<T>, action: () -> Unit): T = firstAfter(flow, 20_000, ::idle, action)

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
