package loans

import android.app.Application
import android.os.Looper
import android.provider.Settings
import app.api.AuthRepository
import app.api.CarRepository
import app.api.EvocaLoanRepository
import app.api.LoansRepository
import app.api.ProviderCheckRepository
import app.api.UserProfileRemote
import app.core.AppState
import app.repository.CarsRepository
import app.repository.ContextRepository
import app.repository.CreditRepository
import app.repository.ExpressLoanRepository
import app.repository.HistoryRepository
import app.repository.PowerFullRepository
import app.repository.ProfileViewModel
import app.repository.TransactionRepository
import backend.StandInServer
import com.ixmetix.fast_and_shift.data.model.request.LoginRequest
import com.ixmetix.fast_and_shift.data.model.request.VerifyOtpRequest
import com.ixmetix.fast_and_shift.di.module.AppModules
import com.ixmetix.fast_and_shift.di.module.appModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The loans, cars and PowerFull view models against the backend stand-in, signed in as the demo
 * user. The repositories are put together as KoinModules puts them (until App's graph compiles).
 */
abstract class StandInJobs {
    protected val server = StandInServer().start()
    protected val koin get() = GlobalContext.get()

    @Before
    fun startBackend() {
        System.setProperty(AppModules.BASE_URL_PROPERTY, server.baseUrl)
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "test-device")
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(AppModules.getModules() + appModule + module {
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
            })
        }
        login()
    }

    @After
    fun stopBackend() {
        stopKoin()
        server.stop()
        System.clearProperty(AppModules.BASE_URL_PROPERTY)
        AppState.token = null
    }

    private fun login() = runBlocking {
        val auth = koin.get<AuthRepository>()
        val token = auth.login(LoginRequest("+37499000001", "secret1")).data!!.verificationToken!!
        val code = server.backend.issuedCodes.getValue("+37499000001").last()
        AppState.token = auth.loginVerifyOtp(VerifyOtpRequest("+37499000001", token, code)).data!!.jwt
    }

    /** Runs [action] (a view model call) and returns what [flow] emits next, as a screen collects it. */
    protected fun <T> next(flow: Flow<T>, action: () -> Unit = {}): T {
        var result: Result<T>? = null
        val job = CoroutineScope(Dispatchers.Main.immediate).launch { result = runCatching { flow.first() } }
        action()
        val deadline = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        job.cancel()
        return (result ?: throw AssertionError("nothing came within 10 s")).getOrThrow()
    }

    protected inline fun <reified T : Any> get(): T = koin.get()
}
