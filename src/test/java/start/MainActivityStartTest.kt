package start

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.di.module.AppModules
import com.ixmetix.fast_and_shift.presentation.activity.MainActivity
import com.ixmetix.fast_and_shift.presentation.screen.errors.ErrorPageFragment
import com.ixmetix.fast_and_shift.presentation.screen.intro.SplashIntroFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * The real App and MainActivity start against the backend stand-in; with no saved token the
 * activity's graph ends on the welcome screen, and without a backend on the error page. What the
 * activity shows is saved as target/screens/<screen>.png; the start command (README) turns on
 * Robolectric's native graphics, so that the PNG shows the screen as drawn.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityStartTest {
    private val launcher = AppLauncher()

    @Before
    fun setUp() {
        launcher.up()
    }

    @After
    fun tearDown() = launcher.close()

    /** Starts MainActivity and idles until the nav host shows a [T] (the update check answers on a background thread). */
    private inline fun <reified T : Fragment> startAndWaitFor(): Pair<Activity, Fragment?> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var shown: Fragment? = null
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as? NavHostFragment
            shown = host?.childFragmentManager?.primaryNavigationFragment
            if (shown is T) break
            Thread.sleep(20)
        }
        return activity to shown
    }

    @Test
    fun withoutTokenShowsWelcomeScreen() {
        val (activity, shown) = startAndWaitFor<SplashIntroFragment>()
        assertTrue("shown: $shown", shown is SplashIntroFragment)
        assertTrue(shown!!.isResumed && shown.view != null)
        // The slides come from the stand-in on a background thread: the shot waits for them and a frame.
        val slides = (shown as SplashIntroFragment).binding.viewPager
        val end = System.currentTimeMillis() + 30_000
        while ((slides.adapter?.itemCount ?: 0) == 0 && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        saveScreen(activity, "welcome")
    }

    @Test
    fun unreachableBackendShowsErrorPage() {
        // Port 1 on this machine: nothing listens there.
        System.setProperty(AppModules.BASE_URL_PROPERTY, "http://127.0.0.1:1/api/")
        val (activity, shown) = startAndWaitFor<ErrorPageFragment>()
        assertTrue("shown: $shown", shown is ErrorPageFragment)
        saveScreen(activity, "error")
    }
}

/**
 * Saves what [activity] shows as target/screens/[name].png. No frame draws the window here, so its
 * drawing time stays 0 and a view animation (a screen's enter fade) would draw as at its first
 * moment: they are ended first, as the frames since they began would have.
 */
fun saveScreen(activity: Activity, name: String) {
    val view = activity.window.decorView
    endAnimations(view)
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    File("target/screens").mkdirs()
    File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}

private fun endAnimations(view: View) {
    view.clearAnimation()
    if (view is ViewGroup) for (i in 0 until view.childCount) endAnimations(view.getChildAt(i))
}
