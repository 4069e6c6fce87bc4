package loans

import android.os.Bundle
import java.time.Duration
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import app.core.AppState
import androidx.recyclerview.widget.RecyclerView
import backend.BankBackend
import backend.StandInServer
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.presentation.activity.MainActivity
import com.ixmetix.fast_and_shift.presentation.screen.verification.OtpVerificationFragment
import kotlinx.coroutines.runBlocking
import androidx.core.view.allViews
import com.ixmetix.fast_and_shift.presentation.screen.pin_code.EnterPinCodeFragment
import org.junit.After
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import start.AppLauncher
import start.awaitMainLooper

/**
 * The running app (real App and MainActivity) against the backend stand-in, signed in as the demo
 * user the way the app signs in; screens are opened through the activity's nav controller.
 */
abstract class ScreenJobs {
    protected val launcher = AppLauncher()
    protected val server: StandInServer = launcher.server
    protected val activity: MainActivity get() = launcher.activity
    protected val koin get() = launcher.koin

    @Before
    fun startApp() {
        launcher.up()
        launcher.online()
        launcher.signIn()
        launcher.startActivity()
        waitFor(30) { runCatching { nav.currentDestination }.getOrNull() != null }
    }

    @After
    fun stopApp() {
        launcher.close()
        AppState.profile = null
    }

    protected val nav: NavController get() = launcher.nav

    /** The screen of type [F] shown under the activity's nav host (nested hosts included), once it has its view. */
    protected inline fun <reified F : Fragment> shown(): F = shown(F::class.java)

    protected fun <F : Fragment> shown(type: Class<F>): F = waitFor { screens().filterIsInstance(type).lastOrNull()?.takeIf { it.view != null } }

    protected fun screens(): List<Fragment> = generateSequence(listOf<Fragment>(activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!)) { level ->
        level.flatMap { it.childFragmentManager.fragments }.takeIf { it.isNotEmpty() }
    }.flatten().toList()

    /** Navigates to [destination] of main_graph, as the screens' `navigate` helpers do, and returns the screen once it shows. */
    protected inline fun <reified F : Fragment> open(destination: Int, args: Bundle? = null): F {
        nav.navigate(destination, args)
        return shown(F::class.java)
    }

    protected fun idle() = launcher.idle()

    /** Runs the main looper until [value] gives non-null (network runs on IO threads). */
    protected fun <T : Any> waitFor(seconds: Int = 10, value: () -> T?): T =
        awaitMainLooper({ "it; screens: ${screens().map { it.javaClass.simpleName }}; texts: ${texts().filter { it.isNotBlank() }.take(25)}" }, seconds * 1000L, {}) {
            idle()
            runCatching(value).getOrNull()
        }

    /** Every text shown under [root] (by default the activity and its open dialogs). */
    protected fun texts(root: View? = null): List<String> = if (root == null) {
        roots().flatMap { texts(it) }
    } else when (root) {
        is TextView -> listOf(root.text.toString())
        is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else -> emptyList()
    }

    /** Waits until some shown text contains [text]. */
    protected fun waitForText(text: String, root: () -> View? = { null }) =
        waitFor { texts(root()).firstOrNull { it.contains(text) } }

    /** A backend call as the demo user, for state a screen shows (or to read what a screen did). */
    protected fun call(method: String, path: String, body: Map<String, Any?> = emptyMap(), query: Map<String, String> = emptyMap()): Any? =
        server.backend.handle(BankBackend.Call(method, path, query, body, AppState.token))

    /** A top-up of the demo user's first account (incoming) and a refill of it from the balance (outgoing). */
    protected fun seedHistory() {
        @Suppress("UNCHECKED_CAST")
        val guid = ((call("GET", "account/list") as Map<String, Any?>)["accounts"] as List<Map<String, Any?>>).first()["guid"]
        call("POST", "topup/account", mapOf("account_guid" to guid, "amount" to 20_000.0))
        call("POST", "account/refill", mapOf("account_guid" to guid, "amount" to 5_000.0, "payment_method" to "balance"))
    }

    /** Types the code last sent to [phone] into the verification screen that the job opened. */
    protected fun enterCode(phone: String = "+37499000001") {
        val screen = shown<OtpVerificationFragment<*, *>>()
        screen.binding.pin.type(server.backend.issuedCodes.getValue(phone).last())
    }

    /** Gives the demo user a confirmed e-mail, as the personal-data screen does, and reloads the profile the app holds. */
    protected fun confirmEmail(email: String = "demo@mail.example") {
        @Suppress("UNCHECKED_CAST")
        val token = (call("POST", "user/profile", mapOf("email" to email)) as Map<String, Any?>)["verification_token"]
        call("POST", "user/profile/verify", mapOf("token" to token, "code" to server.backend.issuedCodes.getValue("+37499000001").last()))
        loadProfile()
    }

    /** Loads the profile as the main screen does on start (screens opened straight from the start screen need it). */
    protected fun loadProfile() = runBlocking { koin.get<app.repository.ProfileViewModel>().loadProfile(true) }

    /** Taps the shown view (open dialogs included) whose text is [text]. */
    protected fun tapText(text: String) {
        val label = waitFor { roots().flatMap { it.allViews.toList() }.lastOrNull { it is TextView && it.text.toString() == text && it.isShown } }
        generateSequence(label) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        idle()
    }

    private fun roots() = listOf(activity.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { it.window?.decorView }

    /** Makes the demo user's PIN the way the create-PIN screen makes it (for screens that ask for it). */
    protected fun createPin() = launcher.makePin(pin = PIN)

    /** Types the PIN on the PIN screen that a payment opens. */
    protected fun enterPin() {
        val screen = shown<EnterPinCodeFragment>()
        PIN.forEach { digit -> screen.requireView().allViews.first { it is TextView && it.text == digit.toString() }.performClick() }
        idle()
    }

    @Suppress("UNCHECKED_CAST")
    protected fun profile() = call("GET", "user/profile") as Map<String, Any?>

    /** Taps row [position] of a list. */
    protected fun RecyclerView.tapRow(position: Int = 0) {
        waitFor { findViewHolderForAdapterPosition(position) }.itemView.performClick()
        idle()
    }

    /** Types [text] into the field as a user would, and lets debounced listeners fire. */
    protected fun TextView.type(text: String) {
        setText(text)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }

    /** Clicks as a user would: a moment after the last click, so click throttles let it through. */
    protected fun View.tap() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        performClick()
        idle()
    }

    companion object {
        const val PIN = "1234"
    }
}
