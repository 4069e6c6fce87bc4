package banking

import android.app.Application
import app.api.BankAccountRepository
import app.api.CardRepository
import app.api.FastExRepository
import app.api.UserProfileRemote
import app.api.WalletApiRepository
import app.banking.viewmodel.BankingViewModel
import app.base.LoadState
import app.repository.AutoFillRepository
import app.repository.BankingRepository
import app.repository.PaymentAutoFillRepository
import app.api.PaymentAutofillRepository
import banking.BankingTestBackend.Companion.listen
import banking.BankingTestBackend.Companion.value
import com.ixmetix.fast_and_shift.data.model.PayItemType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The cards-and-accounts screen's jobs, through BankingViewModel and BankingRepository. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BankingScreensTest {
    private val env = BankingTestBackend()
    private val koin get() = env.koin

    @Before fun setUp() = env.start()
    @After fun tearDown() = env.stop()

    private fun bankingRepo(): BankingRepository {
        val fastEx = AutoFillRepository(koin.get<FastExRepository>())
        return BankingRepository(koin.get<CardRepository>(), koin.get<BankAccountRepository>(), koin.get<UserProfileRemote>(),
            koin.get<WalletApiRepository>(), koin.get<FastExRepository>(), fastEx)
    }

    private fun bankingViewModel(repo: BankingRepository = bankingRepo()) = BankingViewModel(
        repo, AutoFillRepository(koin.get<FastExRepository>()), PaymentAutoFillRepository(koin.get<PaymentAutofillRepository>(), repo)
    )

    private fun awaitComplete(vm: app.base.BaseViewModel) =
        BankingTestBackend.await { vm.connectionStatus.value == LoadState.Complete }

    @Test
    fun addingACardOpensTheBanksPageAndTheCardJoinsThePaymentSources() {
        val repo = bankingRepo()
        val vm = bankingViewModel(repo)
        val page = listen(vm.banksFlow)
        vm.fetchBanks()
        assertTrue(page.value()!!.redirectUrl!!.startsWith("https://bank.example/cards/"))
        runBlocking { repo.fetchBanking() }
        assertEquals(2, repo.balanceItems.value!!.count { it.itemType() == PayItemType.Card })
    }

    @Test
    fun openingAnAccountAtABankAddsItToTheAccounts() {
        val repo = bankingRepo()
        val vm = bankingViewModel(repo)
        val created = listen(vm.cardsFlow)
        vm.selectBankAccount("ameria")
        assertEquals("Account at Ameria Bank attached", created.value()!!.message)
        runBlocking { repo.fetchBanking() }
        assertTrue(repo.balanceItems.value!!.any { it.itemType() == PayItemType.BankAccount && it.bank() == "ameria" })
    }

    @Test
    fun theBankTellsTheBalanceOfACard() {
        val vm = bankingViewModel()
        val cardId = runBlocking { koin.get<CardRepository>().listCards().data!!.single().id!! }
        val balance = listen(vm.paymentsFlow)
        vm.selectCard(cardId)
        assertEquals("Balance: 80000 AMD", balance.value())
    }

    @Test
    fun removingACardTheBankDoesNotKnowEndsInTheServersMessage() {
        val vm = bankingViewModel()
        val error = listen(vm.errorFlow)
        vm.removeBank("999")
        assertEquals("No such card", error.value().message)
        awaitComplete(vm)
    }
}
