package payments

import android.app.Application
import app.api.ProviderCheckRepository
import app.api.UserProfileRemote
import app.repository.BeneficiaryRepository
import app.repository.GroupRepository
import app.repository.HistoryRepository
import app.repository.PaymentScheduleRepository
import app.repository.PosRepository
import app.repository.TransactionRepository
import com.ixmetix.fast_and_shift.data.exceptions.ExceptionHandler
import com.ixmetix.fast_and_shift.data.model.response.CheckResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.koin.core.qualifier.named
import org.koin.dsl.module
import start.AppLauncher
import start.awaitMainLooper
import start.idleMainLooper

/**
 * The app's network module against the backend stand-in, signed in as the demo user, with the
 * payment repositories built the way KoinModules builds them. Until App's own module compiles,
 * ExceptionHandler (which BaseViewModel looks up) is registered here.
 */
class StandInSession {
    private val launcher = AppLauncher()
    val server = launcher.server
    private val koin get() = launcher.koin

    init {
        launcher.up(listOf(module { single { ExceptionHandler(get<Application>()) } }))
        launcher.signIn()
    }

    fun close() = launcher.close()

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
    awaitMainLooper({ "the request to finish" }, 10_000, pauseMs = 5) { isCompleted }
    idleMainLooper()
}

/** The next value of this flow after [action] runs (the flows have no replay: subscribe first). */
fun <T> Flow<T>.nextAfter(action: () -> Any?): T {
    val next = CoroutineScope(Dispatchers.Unconfined).async { first() }
    (action() as? Job)?.settle()
    awaitMainLooper({ "a value" }, 10_000, pauseMs = 5) { next.isCompleted }
    return runBlocking { next.await() }
}

/** Runs the main looper until [done] holds (for a view model call that hands back no job). */
fun settleUntil(done: () -> Boolean) { awaitMainLooper({ "it" }, 10_000, value = done) }
