package banking

import app.core.AppState
import com.ixmetix.fast_and_shift.data.exceptions.ExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import org.koin.dsl.module
import start.AppLauncher
import start.awaitMainLooper
import org.robolectric.shadows.ShadowLog
import timber.log.Timber

/**
 * The banking tests' surroundings: the backend stand-in, the app's network module pointed at it,
 * the demo user signed in, and a way to wait for what a view model emits.
 */
class BankingTestBackend {
    private val launcher = AppLauncher()
    val server = launcher.server
    val koin get() = launcher.koin

    fun start() {
        ShadowLog.stream = System.out
        if (Timber.treeCount == 0) Timber.plant(Timber.DebugTree())
        launcher.up(listOf(module { single { ExceptionHandler(get()) } }))
        launcher.signIn(USER)
    }

    fun stop() {
        launcher.close()
        AppState.fastExResponse = null
        AppState.walletXResponse = null
    }

    companion object {
        const val USER = "+37499000001"

        /** Starts listening to [flow] now, so that a value emitted by a later call is caught. */
        fun <T> listen(flow: Flow<T>): Deferred<T> =
            CoroutineScope(Dispatchers.Unconfined).async { flow.first() }

        /** Runs the main looper until [done] holds (the view model's coroutines start there). */
        fun await(timeoutMs: Long = 10_000, done: () -> Boolean) { awaitMainLooper({ "the state" }, timeoutMs, pauseMs = 10, value = done) }

        @Suppress("OPT_IN_USAGE")
        fun <T> Deferred<T>.value(): T {
            await { isCompleted }
            return getCompleted()
        }
    }
}
