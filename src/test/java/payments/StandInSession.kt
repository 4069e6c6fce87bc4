package payments

import android.app.Application
import android.os.Looper
import android.provider.Settings
import app.api.AuthRepository
import app.api.ProviderCheckRepository
import app.api.UserProfileRemote
import app.core.AppState
import app.repository.BeneficiaryRepository
import app.repository.GroupRepository
import app.repository.HistoryRepository
import app.repository.PaymentScheduleRepository
import app.repository.PosRepository
import app.repository.TransactionRepository
import backend.StandInServer
import com.ixmetix.fast_and_shift.data.exceptions.ExceptionHandler
import com.ixmetix.fast_and_shift.data.model.request.LoginRequest
import com.ixmetix.fast_and_shift.data.model.request.VerifyOtpRequest
import com.ixmetix.fast_and_shift.data.model.response.CheckResult
import com.ixmetix.fast_and_shift.di.module.AppModules
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app's network module against the backend stand-in, signed in as the demo user, with the
 * payment repositories built the way KoinModules builds them. Until App's own module compiles,
 * ExceptionHandler (which BaseViewModel looks up) is registered here.
 */
class StandInSession {
    val server = StandInServer().start()
    private val koin get() = GlobalContext.get()

    init {
        System.setProperty(AppModules.BASE_URL_PROPERTY, server.baseUrl)
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "test-device")
        startKoin {
            androidContext(app)
            modules(AppModules.getModules() + module { single { ExceptionHandler(get<Application>()) } })
        }
        AppState.token = null
        runBlocking {
            val auth = koin.get<AuthRepository>()
            val token = auth.login(LoginRequest("+37499000001", "secret1")).data!!.verificationToken!!
            val code = server.backend.issuedCodes.getValue("+37499000001").last()
            AppState.token = auth.loginVerifyOtp(VerifyOtpRequest("+37499000001", token, code)).data!!.jwt
        }
    }

    fun close() {
        stopKoin()
        server.stop()
        System.clearProperty(AppModules.BASE_URL_PROPERTY)
    }

    val providers by lazy { repository.ProvidersRepository(koin.get<app.api.ProvidersRepository>()) }
    val groups by lazy { GroupRepository(koin.get(named("defaultRetrofit")), koin.get(named("mid_timeout")), koin.get()) }
    val checks get() = TransactionRepository(koin.get<ProviderCheckRepository>())
    val beneficiaries by lazy { BeneficiaryRepository(koin.get()) }
    val history by lazy { HistoryRepository(koin.get()) }
    val schedules by lazy { PaymentScheduleRepository(koin.get()) }
    val rates by lazy { repository.RateRepository(koin.get()) }
    val pos by lazy { PosRepository(koin.get()) }

    fun balance(): Double = runBlocking { koin.get<UserProfileRemote>().getUserBalance().data!!.balance!! }

    /** The check result the provider form gives for [params] (the account look-up). */
    fun lookUp(providerId: Int, vararg params: Pair<String, String>): CheckResult = runBlocking {
        koin.get<ProviderCheckRepository>().checkProvider(providerId.toString(), mapOf(*params)).data!!.checkResult!!.single()
    }
}

/** Runs the main looper until the job (a view model's launchInIO) has finished. */
fun Job.settle(): Job = apply {
    val end = System.currentTimeMillis() + 10_000
    while (!isCompleted) {
        check(System.currentTimeMillis() < end) { "the request did not finish" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
    shadowOf(Looper.getMainLooper()).idle()
}

/** The next value of this flow after [action] runs (the flows have no replay: subscribe first). */
fun <T> Flow<T>.nextAfter(action: () -> Any?): T {
    val next = CoroutineScope(Dispatchers.Unconfined).async { first() }
    (action() as? Job)?.settle()
    val end = System.currentTimeMillis() + 10_000
    while (!next.isCompleted) {
        check(System.currentTimeMillis() < end) { "nothing came" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
    return runBlocking { next.await() }
}

/** Runs the main looper until [done] holds (for a view model call that hands back no job). */
fun settleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "it did not happen" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}
