package payments

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.allViews
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import android.widget.EditText
import com.ixmetix.fast_and_shift.databinding.FragmentPaymentActionsBinding
import com.ixmetix.fast_and_shift.databinding.FragmentChildServiceBinding
import com.ixmetix.fast_and_shift.databinding.FragmentServiceSearchBinding
import app.base.BaseBindingFragment
import app.repository.HistoryRepository
import androidx.fragment.app.Fragment
import app.api.ProviderCheckRepository
import com.ixmetix.fast_and_shift.data.model.response.CheckResult
import org.robolectric.shadows.ShadowDialog
import app.api.UserProfileRemote
import app.repository.ProfileViewModel
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.presentation.activity.MainActivity
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import start.AppLauncher
import app.core.AppState
import backend.BankBackend
import start.awaitMainLooper
import org.robolectric.android.controller.ActivityController

/**
 * The running app (App from the manifest, MainActivity) against the backend stand-in, signed in
 * as the demo user the way the app signs in. Screens are opened through the app's own calls.
 */
class PayScreens {
    private val launcher = AppLauncher().up()
    val server = launcher.server
    val controller: ActivityController<MainActivity> get() = launcher.controller!!
    val activity: MainActivity get() = launcher.activity

    init {
        launcher.signIn()
        // The PIN the payment screens ask for, made the way the create-PIN screen makes it.
        launcher.makePin()
        launcher.startActivity()
        // The activity sets its graph once the start-up data has come.
        until { nav.currentDestination != null }
    }

    fun close() = launcher.close()

    /** The device is online: the app's dialog buttons run their action only then. */
    fun online() = launcher.online()

    val nav get() = launcher.nav

    /** The screen now shown in the activity's nav host. */
    val screen: Fragment
        get() = launcher.navHost!!.childFragmentManager.fragments.last()

    /**
     * Runs the main looper's due tasks, at most a few hundred: a screen whose views ask for a new
     * frame on every frame never lets a full idle end.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).run { var n = 0; while (!isIdle && n++ < 500) runOneTask() }

    /** Idles the main looper until [done] holds (network answers come on IO threads). */
    fun until(done: () -> Boolean) {
        awaitMainLooper({ "it (on ${launcher.where()})" }, 60_000, ::idle) { runCatching(done).getOrDefault(false) }
        idle()
    }

    @Suppress("UNCHECKED_CAST")
    fun <B : ViewBinding> binding(): B = (screen as BaseBindingFragment<B>).binding

    /** Types the demo user's PIN on the PIN screen that a payment opens. */
    fun enterPin() {
        until { nav.currentDestination?.id == R.id.enterPinCodeFragment }
        PIN.forEach { digit -> screen.requireView().allViews.first { it is TextView && it.text == digit.toString() }.performClick() }
        idle()
    }

    /** From the payment catalogue: Utilities, Electricity, then the account of subscriber 100042 looked up (Next). */
    fun lookUpElectricityAccount() {
        until { binding<FragmentPaymentActionsBinding>().rvPay.adapter!!.itemCount > 0 }
        // The profile that the home screen loads: a group's provider opens only for a verified user.
        runBlocking { GlobalContext.get().get<ProfileViewModel>().loadProfile(true) }
        binding<FragmentPaymentActionsBinding>().rvPay.clickItem("Utilities")
        until { nav.currentDestination?.id == R.id.childServiceFragment && binding<FragmentChildServiceBinding>().rvProviders.adapter!!.itemCount > 0 }
        binding<FragmentChildServiceBinding>().rvProviders.clickItem("Electricity")
        until { nav.currentDestination?.id == R.id.serviceSearchFragment && binding<FragmentServiceSearchBinding>().searchItemContainer.childCount > 0 }
        binding<FragmentServiceSearchBinding>().run {
            searchItemContainer.findViewWithTag<EditText>("subscriber").setText("100042")
            nextBtn.performClick()
        }
    }

    /** The stand-in's answer to the account look-up that the provider form sends. */
    fun lookUp(providerId: Int, field: String, value: String): CheckResult = runBlocking {
        GlobalContext.get().get<ProviderCheckRepository>().checkProvider(providerId.toString(), mapOf(field to value)).data!!.checkResult!!.single()
    }

    /** Saves the electricity bill 102/100042 as the favourite "Home power" and schedules it once, in the stand-in. */
    fun scheduleHomePower() {
        fun call(path: String, body: Map<String, Any?>) = server.backend.handle(BankBackend.Call("POST", path, emptyMap(), body, AppState.token))
        val log = lookUp(102, "subscriber", "100042").checkLogId
        call("bookmark/add", mapOf("check_log_id" to log, "name" to "Home power"))
        call("schedule/add", mapOf("check_log_id" to log, "schedule_type" to "once_planed", "schedule_date" to "2030-01-15", "schedule_time" to "10:00"))
    }

    /** The view [child] of the shown dialog that holds it (and shows [text]), once that dialog shows. */
    fun dialogView(child: Int, text: String = ""): View {
        val dialog = { ShadowDialog.getShownDialogs().lastOrNull { d -> d.isShowing && d.findViewById<View>(child) != null && d.window!!.decorView.allViews.any { it is TextView && text in it.text } } }
        until { dialog() != null }
        return dialog()!!.findViewById<View>(child)!!
    }

    /** The label of the newest entry in the user's history. */
    fun lastPayment(): String? = HistoryRepository(GlobalContext.get().get()).run {
        runBlocking { loadHistory() }
        history.value?.transactions?.firstOrNull()?.label
    }

    fun balance(): Double = runBlocking { GlobalContext.get().get<UserProfileRemote>().getUserBalance().data!!.balance!! }

    companion object {
        const val USER = "+37499000001"
        const val PIN = "1234"
    }
}

/** The list row that shows [text], laid out as on a phone's screen. */
fun RecyclerView.rowShowing(text: String): View {
    if (childCount == 0) { measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); layout(0, 0, 1080, 1920) }
    return (0 until childCount).map { getChildAt(it) }.first { row -> row.allViews.any { it is TextView && it.text.toString() == text } }
}

/** Clicks the list row that shows [text], as a user taps it. */
fun RecyclerView.clickItem(text: String) {
    rowShowing(text).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Whether a list row shows [text], laid out as on a phone's screen. */
fun RecyclerView.shows(text: String): Boolean {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); layout(0, 0, 1080, 1920)
    return allViews.any { it is TextView && it.text.toString() == text }
}

/** Clicks the list row at [position], as a user taps it. */
fun RecyclerView.clickRow(position: Int) {
    if (childCount == 0) { measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); layout(0, 0, 1080, 1920) }
    getChildAt(position).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}
