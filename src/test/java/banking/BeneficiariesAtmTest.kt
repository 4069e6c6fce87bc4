package banking

import android.app.Application
import app.api.AtmApiRepository
import app.api.BeneficiariesRepository
import app.api.UserProfileRemote
import app.base.LoadState
import app.beneficiaries.DeviceViewModel
import app.constants.BeneficiaryType
import app.history2.HistoryViewModel
import app.repository.AtmCashOutRepository
import app.repository.BeneficiaryRepository
import banking.BankingTestBackend.Companion.listen
import banking.BankingTestBackend.Companion.value
import handler.HandlerViewModel
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import kotlinx.coroutines.flow.filter
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Saved beneficiaries (list, add, edit) and card-less ATM cash-out with its history. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BeneficiariesAtmTest {
    private val env = BankingTestBackend()
    private val koin get() = env.koin

    @Before fun setUp() = env.start()
    @After fun tearDown() = env.stop()

    @Test
    fun addingThenRenamingABeneficiaryShowsInTheCardsList() {
        val repo = BeneficiaryRepository(koin.get<BeneficiariesRepository>())
        val editor = HandlerViewModel(repo)
        val list = DeviceViewModel(repo)

        val created = listen(editor.createdFlow())
        editor.createBeneficiary("Anna", "4111111111111111", BeneficiaryType.Card)
        val anna = created.value()
        assertEquals("card", anna.type)

        val saved = listen(editor.confirmFlow())
        editor.updateBeneficiary(anna.id, "Anna M.")
        assertEquals("Anna M.", saved.value().name)

        // A list from before the rename may still be on its way; wait for the one that shows it.
        val cards = listen(list.events.filter { beneficiaries -> beneficiaries.any { it.name == "Anna M." } })
        list.refreshBeneficiaries()
        assertEquals(listOf("Anna M."), cards.value().map { it.name })
    }

    /** A list screen and a save screen closing together while the reload waits on the list: the next list still gets its lists. */
    @Test
    fun aReloadCancelledWithItsListStillReachesTheNextList() = runBlocking {
        val repo = BeneficiaryRepository(koin.get<BeneficiariesRepository>())
        val listThread = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
        val listening = CompletableDeferred<Unit>()
        val list = launch(listThread) { repo.cards.onSubscription { listening.complete(Unit) }.collect { } }
        listening.await()
        val busy = CountDownLatch(1)
        listThread.executor.execute { busy.await() }
        val save = launch(Dispatchers.IO) { repo.addBeneficiary("Levon Karapetyan", "5234567890123456", BeneficiaryType.Card) }
        BankingTestBackend.await { runBlocking { koin.get<BeneficiariesRepository>().getBeneficiaries().data!!.isNotEmpty() } }
        Thread.sleep(300) // the reload's list is on its way to the busy list
        list.cancel()
        save.cancel()
        busy.countDown()

        // Listened from IO, not with listen(): an Unconfined listener got the list on 1.10.2 too, hiding the hang.
        val nextListening = CompletableDeferred<Unit>()
        val next = async(Dispatchers.IO) { repo.cards.onSubscription { nextListening.complete(Unit) }.first() }
        nextListening.await()
        launch(Dispatchers.IO) { repo.loadBeneficiaries() }
        assertEquals(listOf("Levon Karapetyan"), withTimeout(5_000) { next.await() }.map { it.name })
        listThread.close()
    }

    @Test
    fun renamingAnUnknownBeneficiaryEndsInTheServersMessage() {
        val editor = HandlerViewModel(BeneficiaryRepository(koin.get<BeneficiariesRepository>()))
        val error = listen(editor.errorFlow)
        editor.updateBeneficiary(12345, "Nobody")
        assertEquals("No such beneficiary", error.value().message)
        BankingTestBackend.await { editor.connectionStatus.value == LoadState.Complete }
    }

    @Test
    fun cashingOutAtAnAtmTakesTheBalanceAndShowsInTheHistory() {
        val vm = HistoryViewModel(AtmCashOutRepository(koin.get<AtmApiRepository>()))
        val done = listen(vm.stateFlow)
        vm.updateDistance(20_000.0)
        assertEquals(20_000.0, done.value().amount, 0.0)
        assertEquals(130_000.0, runBlocking { koin.get<UserProfileRemote>().getUserBalance().data!!.balance!! }, 0.0)

        val history = listen(vm.eventsFlow)
        vm.fetchHistory(mapOf("bank" to "evoca"))
        assertEquals(listOf(20_000.0), history.value().cashoutOrders!!.map { it.amount })
    }

    @Test
    fun cashingOutMoreThanTheBalanceIsRefused() {
        val vm = HistoryViewModel(AtmCashOutRepository(koin.get<AtmApiRepository>()))
        val error = listen(vm.errorFlow)
        vm.updateDistance(1_000_000.0)
        assertEquals(true, error.value().message!!.startsWith("Not enough money"))
    }
}
