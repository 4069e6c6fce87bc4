package loans

import android.app.Application
import app.api.CarRepository
import app.api.EvocaLoanRepository
import app.api.LoansRepository
import app.api.ProviderCheckRepository
import app.api.UserProfileRemote
import app.repository.CarsRepository
import app.repository.ContextRepository
import app.repository.CreditRepository
import app.repository.ExpressLoanRepository
import app.repository.HistoryRepository
import app.repository.PowerFullRepository
import app.repository.ProfileViewModel
import app.repository.TransactionRepository
import com.ixmetix.fast_and_shift.di.module.appModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Before
import org.koin.core.qualifier.named
import org.koin.dsl.module
import start.AppLauncher
import start.pollMainLooper

/**
 * The loans, cars and PowerFull view models against the backend stand-in, signed in as the demo
 * user. The repositories are put together as KoinModules puts them (until App's graph compiles).
 */
abstract class StandInJobs {
    private val launcher = AppLauncher()
    protected val server = launcher.server
    protected val koin get() = launcher.koin

    @Before
    fun startBackend() {
        launcher.up(listOf(appModule, module {
                single { CarsRepository(get<CarRepository>()) }
                single { app.repository.AuthRepository(get<app.api.AuthRepository>()) }
                single<app.prefs.TimestampStore> { app.prefs.SharedAppPreferences(get()) }
                single { CreditRepository(get<LoansRepository>()) }
                single { ProfileViewModel(get<UserProfileRemote>()) }
                single { ContextRepository(get<EvocaLoanRepository>()) }
                single { ExpressLoanRepository(get(named("defaultRetrofit")), get(named("WITH_TIMEOUT_60_SEC"))) }
                single { PowerFullRepository(get<app.api.PowerFullRepository>()) }
                single { HistoryRepository(get<app.api.HistoryRepository>()) }
                factory { TransactionRepository(get<ProviderCheckRepository>()) }
        }))
        launcher.signIn()
    }

    @After
    fun stopBackend() = launcher.close()

    /** Runs [action] (a view model call) and returns what [flow] emits next, as a screen collects it. */
    protected fun <T> next(flow: Flow<T>, action: () -> Unit = {}): T {
        var result: Result<T>? = null
        val job = CoroutineScope(Dispatchers.Main.immediate).launch { result = runCatching { flow.first() } }
        action()
        pollMainLooper(10_000, pauseMs = 5) { result }
        job.cancel()
        return (result ?: throw AssertionError("nothing came within 10 s")).getOrThrow()
    }

    protected inline fun <reified T : Any> get(): T = koin.get()
}
