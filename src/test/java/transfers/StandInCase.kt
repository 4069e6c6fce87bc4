package transfers

import app.repository.BankingRepository
import app.repository.FriendsRepository
import app.repository.PaymentRepository
import app.repository.ProfileViewModel
import app.repository.SplitBillRepository
import app.repository.WalletRepository
import app.repository.WalletXRepository
import com.ixmetix.fast_and_shift.data.exceptions.ExceptionHandler
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Before
import org.koin.core.qualifier.named
import org.koin.dsl.module
import start.AppLauncher
import start.awaitMainLooper
import start.idleMainLooper

/**
 * The app's network module and the repositories of this part against the backend stand-in; the
 * view models under test are the app's own, built with these repositories.
 */
abstract class StandInCase {
    private val launcher = AppLauncher()
    protected val server = launcher.server
    protected val koin get() = launcher.koin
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
    fun startApp() { launcher.up(listOf(repositories)) }

    @After
    fun stopApp() = launcher.close()

    protected fun login(phone: String) { launcher.signIn(phone) }

    /** Everything [flow] emits from now on. */
    protected fun <T> record(flow: Flow<T>): List<T> =
        Collections.synchronizedList(mutableListOf<T>()).also { list -> scope.launch { flow.collect { list += it } } }

    /** Runs the main looper (where view models start their work) until [done] holds. */
    protected fun await(what: String, done: () -> Boolean) {
        awaitMainLooper({ what }, 10_000, pauseMs = 10, value = done)
        idleMainLooper()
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
