package app.identification

import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.Fragment
import com.ixmetix.fast_and_shift.presentation.activity.MainActivity
import org.robolectric.Shadows.shadowOf
import start.AppLauncher
import start.pollMainLooper
import java.time.Duration

/**
 * The real App signed in as the demo user against the backend stand-in, MainActivity started, and
 * a destination of the main graph opened the way the app navigates to it.
 */
class SignedInApp {
    private val launcher = AppLauncher()
    val server = launcher.server
    val activity: MainActivity get() = launcher.activity

    init {
        launcher.up()
        launcher.signIn()
    }

    fun open(destination: Int, args: Bundle? = null): Fragment {
        launcher.startActivity()
        // the graph is set once the update check answers
        check(waitFor { host().navController.currentDestination != null })
        host().navController.navigate(destination, args)
        idle()
        return shown()!!
    }

    fun host() = launcher.navHost!!

    fun shown(): Fragment? = launcher.shown

    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /** Idles the main looper until [done] holds or 20 s pass. */
    fun waitFor(done: () -> Boolean): Boolean = pollMainLooper(20_000, {}) { idle(); done() } != null

    fun close() = launcher.close()
}
