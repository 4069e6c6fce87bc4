package banking

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.api.CardRepository
import app.api.UserProfileRemote
import app.base.BaseBindingFragment
import app.core.AppState
import app.navigation.bottom.navigateToDestination
import app.navigation.bottom.navigateWithDirection
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.presentation.activity.MainActivity
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import start.AppLauncher
import start.awaitMainLooper

/**
 * The running app for the banking screen tests: the real App's Koin pointed at the backend
 * stand-in, the demo user signed in through AuthRepository, MainActivity started, and a way to
 * open a screen of main_graph the way the screens do (navigateToDestination).
 */
class BankingApp {
    private val launcher = AppLauncher()
    val server = launcher.server
    val backend get() = server.backend
    val activity: MainActivity get() = launcher.activity
    val nav: NavController get() = launcher.nav

    /** Signs [user] in and starts the app; [signedIn] runs in between (what the user did earlier, on the stand-in). */
    fun start(user: String = USER, signedIn: () -> Unit = {}): BankingApp {
        launcher.up()
        AppState.fastExResponse = null
        AppState.balance = null
        launcher.signIn(user)
        signedIn()
        // AppBarOverlayLayout asks for every next frame; frames then come only as the clock moves.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        launcher.startActivity()
        // The start screen is set once the app's start data has come.
        until(30_000) { nav.currentDestination != null }
        idle()
        return this
    }

    /** The device is online (the app's dialogs run their buttons' actions only then). */
    fun online() = launcher.online()

    fun stop() {
        launcher.close()
        AppState.fastExResponse = null
        AppState.walletXResponse = null
        AppState.balance = null
    }

    /** Opens [destination] of main_graph with [args], as a screen's navigateTo does; returns it. */
    fun open(destination: Int, vararg args: Pair<String, Any?>): Fragment {
        activity.navigateToDestination(destination, androidx.core.os.bundleOf(*args))
        idle()
        return screen()
    }

    /** The fragment the activity's nav host shows now. */
    fun screen(): Fragment {
        val screens = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager
        return screens.fragments.lastOrNull { it is androidx.fragment.app.DialogFragment } ?: screens.primaryNavigationFragment!!
    }

    /** The nav controller of the main destination's bottom-bar host, while that screen is shown. */
    fun tabs() = (runCatching { screen() }.getOrNull()?.childFragmentManager?.findFragmentById(R.id.nav_host_fragment) as? NavHostFragment)?.navController

    /** The screen shown in the bottom-bar host of the main destination (NavigationFragment). */
    fun tab(id: Int): Fragment {
        activity.navigateWithDirection(id)
        until { tabs()?.currentDestination?.id == id }
        idle()
        return screen().childFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!
    }

    /** Row [position] of [list], once it has laid it out. */
    fun row(list: RecyclerView, position: Int): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Taps row [position] of [list] once it has laid it out. */
    fun clickRow(list: RecyclerView, position: Int) = click(row(list, position))

    /** The app's own repository or API from Koin (to set up or read the stand-in's state). */
    inline fun <reified T : Any> get(): T = GlobalContext.get().get()

    fun balance(): Double = runBlocking { get<UserProfileRemote>().getUserBalance().data!!.balance!! }

    fun cardId(): String = runBlocking { get<CardRepository>().listCards().data!!.single().id!! }

    /** The texts of the dialogs on screen now, or null when none shows. */
    fun dialogText(): String? = org.robolectric.shadows.ShadowDialog.getShownDialogs().filter { it.isShowing }
        .mapNotNull { it.window?.decorView?.let(::texts) }.takeIf { it.isNotEmpty() }?.joinToString(" | ")

    private fun texts(v: View): String =
        if (v is android.view.ViewGroup) (0 until v.childCount).joinToString(" ") { texts(v.getChildAt(it)) }
        else (v as? android.widget.TextView)?.text?.toString().orEmpty()

    /** Taps the view that reads [text] (its button) in the newest dialog on screen that has one (another may show above it). */
    fun tapInDialog(text: String) {
        fun find(v: View): View? = if ((v as? android.widget.TextView)?.text?.toString() == text) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        click(org.robolectric.shadows.ShadowDialog.getShownDialogs().filter { it.isShowing }.asReversed().firstNotNullOf { find(it.window!!.decorView) })
    }

    /**
     * Drags a finger down [refresh] from near its top (a pull-to-refresh). Its spinner's animation, whose end calls the
     * refresh listener, runs only as frames are drawn, which Robolectric does not do: the end is run as the animation would.
     */
    fun pullToRefresh(refresh: androidx.swiperefreshlayout.widget.SwipeRefreshLayout) {
        val t = android.os.SystemClock.uptimeMillis()
        listOf(android.view.MotionEvent.ACTION_DOWN to 10f, android.view.MotionEvent.ACTION_MOVE to 40f,
            android.view.MotionEvent.ACTION_MOVE to 400f, android.view.MotionEvent.ACTION_UP to 400f).forEachIndexed { i, (action, y) ->
            android.view.MotionEvent.obtain(t, t + i * 50, action, 100f, y, 0).also { refresh.dispatchTouchEvent(it); it.recycle() }
        }
        val end = refresh.javaClass.getDeclaredField("mRefreshListener").apply { isAccessible = true }.get(refresh)
        (end as android.view.animation.Animation.AnimationListener).onAnimationEnd(null)
        idle()
    }

    /** The binding of the screen shown now. */
    @Suppress("UNCHECKED_CAST")
    fun <B> binding(): B = (screen() as BaseBindingFragment<*>).binding as B

    fun click(view: View) { view.performClick(); idle() }

    /** Runs the main looper for half a second of its clock (screen transitions take their frames). */
    fun idle() = advance(500)

    /** Lets [ms] pass on the main looper's clock (the screens' debounced input). */
    fun advance(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms))

    /** Runs the main looper until [done] holds (requests run on IO threads). */
    fun until(timeoutMs: Long = 10_000, done: () -> Boolean) {
        awaitMainLooper({ "the state, on ${launcher.where()}, dialog: ${dialogText()}" }, timeoutMs, { advance(20) }, 10, done)
    }

    companion object {
        const val USER = "+37499000001"
    }
}
