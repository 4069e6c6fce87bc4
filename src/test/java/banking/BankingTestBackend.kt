package banking

import android.app.Application
import android.os.Looper
import android.provider.Settings
import app.api.AuthRepository
import app.core.AppState
import backend.StandInServer
import com.ixmetix.fast_and_shift.data.exceptions.ExceptionHandler
import com.ixmetix.fast_and_shift.data.model.request.LoginRequest
import com.ixmetix.fast_and_shift.data.model.request.VerifyOtpRequest
import com.ixmetix.fast_and_shift.di.module.AppModules
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import timber.log.Timber

/**
 * The banking tests' surroundings: the backend stand-in, the app's network module pointed at it,
 * the demo user signed in, and a way to wait for what a view model emits.
 */
class BankingTestBackend {
    val server = StandInServer().start()
    val koin get() = GlobalContext.get()

    fun start() {
        System.setProperty(AppModules.BASE_URL_PROPERTY, server.baseUrl)
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "test-device")
        ShadowLog.stream = System.out
        if (Timber.treeCount == 0) Timber.plant(Timber.DebugTree())
        startKoin {
            androidContext(app)
            modules(AppModules.getModules() + module { single { ExceptionHandler(get()) } })
        }
        AppState.token = null
        runBlocking {
            val auth = koin.get<AuthRepository>()
            val token = auth.login(LoginRequest(USER, "secret1")).data!!.verificationToken!!
            val code = server.backend.issuedCodes.getValue(USER).last()
            AppState.token = auth.loginVerifyOtp(VerifyOtpRequest(USER, token, code)).data!!.jwt
        }
    }

    fun stop() {
        stopKoin()
        server.stop()
        System.clearProperty(AppModules.BASE_URL_PROPERTY)
        AppState.token = null
        AppState.fastExResponse = null
        AppState.walletXResponse = null
    }

    companion object {
        const val USER = "+37499000001"

        /** Starts listening to [flow] now, so that a value emitted by a later call is caught. */
        fun <T> listen(flow: Flow<T>): Deferred<T> =
            CoroutineScope(Dispatchers.Unconfined).async { flow.first() }

        /** Runs the main looper until [done] holds (the view model's coroutines start there). */
        fun await(timeoutMs: Long = 10_000, done: () -> Boolean) {
            val end = System.currentTimeMillis() + timeoutMs
            while (!done()) {
                check(System.currentTimeMillis() < end) { "timed out" }
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
        }

        @Suppress("OPT_IN_USAGE")
        fun <T> Deferred<T>.value(): T {
            await { isCompleted }
            return getCompleted()
        }
    }
}
