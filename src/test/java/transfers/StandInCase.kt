package transfers

import android.app.Application
import android.os.Looper
import android.provider.Settings
import app.api.AuthRepository
import app.core.AppState
import app.repository.BankingRepository
import app.repository.FriendsRepository
import app.repository.PaymentRepository
import app.repository.ProfileViewModel
import app.repository.SplitBillRepository
import app.repository.WalletRepository
import app.repository.WalletXRepository
import backend.StandInServer
import com.ixmetix.fast_and_shift.data.exceptions.ExceptionHandler
import com.ixmetix.fast_and_shift.data.model.request.LoginRequest
import com.ixmetix.fast_and_shift.data.model.request.VerifyOtpRequest
import com.ixmetix.fast_and_shift.di.module.AppModules
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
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
 * The app's network module and the repositories of this part against the backend stand-in; the
 * view models under test are the app's own, built with these repositories.
 */
abstract class StandInCase {
    protected val server = StandInServer().start()
    protected val koin get() = GlobalContext.get()
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    // The repositories of this part, as the app's Koin graph builds them.
    private val repositories = module {
        single { ExceptionHandler(get()) }
        single { WalletRepository(get()) }
        single { WalletXRepository(get()) }
        single { FriendsRepository(get()) }
        single { SplitBillRepository(get()) }
        single { PaymentRepository(get(named("defaultRetrofit")), get(named("WITH_TIMEOUT_160_SEC"))) }
        single { BankingRepository(get(), get(), get(), get(), get(), app.repository.AutoFillRepository(get())) }
        single { ProfileViewModel(get()) }
    }

    @Before
    fun startApp() {
        System.setProperty(AppModules.BASE_URL_PROPERTY, server.baseUrl)
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "test-device")
        startKoin {
            androidContext(RuntimeEnvironment.getApplication() as Application)
            modules(AppModules.getModules() + repositories)
        }
        AppState.token = null
    }

    @After
    fun stopApp() {
        stopKoin()
        server.stop()
        System.clearProperty(AppModules.BASE_URL_PROPERTY)
    }

    protected fun login(phone: String) = runBlocking {
        val auth = koin.get<AuthRepository>()
        val token = auth.login(LoginRequest(phone, "secret1")).data!!.verificationToken!!
        val code = server.backend.issuedCodes.getValue(phone).last()
        AppState.token = auth.loginVerifyOtp(VerifyOtpRequest(phone, token, code)).data!!.jwt
    }

    /** Everything [flow] emits from now on. */
    protected fun <T> record(flow: Flow<T>): List<T> =
        Collections.synchronizedList(mutableListOf<T>()).also { list -> scope.launch { flow.collect { list += it } } }

    /** Runs the main looper (where view models start their work) until [done] holds. */
    protected fun await(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    protected fun <T> first(what: String, list: List<T>): T {
        await(what) { list.isNotEmpty() }
        return list.first()
    }

    companion object {
        const val DEMO = "+37499000001"
        const val SECOND = "+37499000002"
    }
}
