package app.identification

import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.api.AuthRepository
import app.core.AppState
import backend.StandInServer
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.model.request.LoginRequest
import com.ixmetix.fast_and_shift.data.model.request.VerifyOtpRequest
import com.ixmetix.fast_and_shift.di.module.AppModules
import com.ixmetix.fast_and_shift.presentation.activity.MainActivity
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The real App signed in as the demo user against the backend stand-in, MainActivity started, and
 * a destination of the main graph opened the way the app navigates to it.
 */
class SignedInApp {
    val server = StandInServer().start()
    lateinit var activity: MainActivity

    init {
        System.setProperty(AppModules.BASE_URL_PROPERTY, server.baseUrl)
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "test-device")
        runBlocking {
            val auth = GlobalContext.get().get<AuthRepository>()
            val token = auth.login(LoginRequest("+37499000001", "secret1")).data!!.verificationToken!!
            val code = server.backend.issuedCodes.getValue("+37499000001").last()
            AppState.token = auth.loginVerifyOtp(VerifyOtpRequest("+37499000001", token, code)).data!!.jwt
        }
    }

    fun open(destination: Int, args: Bundle? = null): Fragment {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // the graph is set once the update check answers
        check(waitFor { host().navController.currentDestination != null })
        host().navController.navigate(destination, args)
        idle()
        return shown()!!
    }

    fun host() = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment

    fun shown(): Fragment? = host().childFragmentManager.primaryNavigationFragment

    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /** Idles the main looper until [done] holds or 20 s pass. */
    fun waitFor(done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            idle()
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    fun close() {
        stopKoin()
        server.stop()
        System.clearProperty(AppModules.BASE_URL_PROPERTY)
        AppState.token = null
    }
}
