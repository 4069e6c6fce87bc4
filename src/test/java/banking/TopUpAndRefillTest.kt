package banking

import android.app.Application
import app.api.BankAccountRepository
import app.api.CardRepository
import app.api.FastExRepository
import app.api.UserProfileRemote
import app.api.WalletApiRepository
import app.banking.refill.RefillAmountViewModel
import app.base.LoadState
import app.constants.PaymentSourceType
import app.repository.AutoFillRepository
import app.repository.BankingRepository
import app.repository.WalletXRepository
import banking.BankingTestBackend.Companion.listen
import banking.BankingTestBackend.Companion.value
import com.ixmetix.fast_and_shift.data.model.request.AttachedCardRequest
import com.ixmetix.fast_and_shift.data.model.request.BalanceRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import topup.TopUpViewModel

/** Topping up the balance (ReplenishFragment) and refilling a bank account (AccountReplenishFragment). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TopUpAndRefillTest {
    private val env = BankingTestBackend()
    private val koin get() = env.koin

    @Before fun setUp() = env.start()
    @After fun tearDown() = env.stop()

    private val fastEx by lazy { AutoFillRepository(koin.get<FastExRepository>()) }
    private val banking by lazy {
        BankingRepository(koin.get<CardRepository>(), koin.get<BankAccountRepository>(), koin.get<UserProfileRemote>(),
            koin.get<WalletApiRepository>(), koin.get<FastExRepository>(), fastEx)
    }

    private fun topUp(type: PaymentSourceType) =
        TopUpViewModel(type, null, banking, WalletXRepository(koin.get<WalletApiRepository>()), fastEx)

    private fun balance() = runBlocking { koin.get<UserProfileRemote>().getUserBalance().data!!.balance!! }

    @Test
    fun toppingUpTheBalanceFromACardMovesTheMoney() {
        val vm = topUp(PaymentSourceType.BALANCE)
        val cardId = runBlocking { koin.get<CardRepository>().listCards().data!!.single().id!!.toInt() }
        val done = listen(vm.getCardFlow()!!)
        vm.topUpByCard(AttachedCardRequest(cardId, 5_000.0))
        assertTrue(done.value() is List<*>)
        assertEquals(155_000.0, balance(), 0.0)
    }

    @Test
    fun toppingUpTheBalanceFromFastEx() {
        runBlocking { fastEx.attachFastexAccount("client-7", "ft-address", "123456") }
        runBlocking { fastEx.fetchBalanceInfo(BalanceRequest(8_000.0)) }
        val vm = topUp(PaymentSourceType.BALANCE)
        val done = listen(vm.getFastexFlow())
        vm.topUpByFastex(BalanceRequest(3_000.0))
        done.value()
        assertEquals(145_000.0, balance(), 0.0)
    }

    @Test
    fun theBalanceCannotTopItselfUp() {
        val vm = topUp(PaymentSourceType.BALANCE)
        val error = listen(vm.errorFlow)
        vm.topUpByBalance(BalanceRequest(1_000.0))
        assertTrue(error.value().message!!.contains("does not allowed"))
        BankingTestBackend.await { vm.connectionStatus.value == LoadState.Complete }
        assertEquals(150_000.0, balance(), 0.0)
    }

    @Test
    fun refillingAnAccountFromTheBalance() {
        val account = runBlocking { koin.get<BankAccountRepository>().getAccountList(0).data!!.accounts!!.single() }
        val vm = RefillAmountViewModel(banking, account)
        runBlocking { banking.fetchBanking() }
        vm.selectedItem = banking.balanceItems.value!!.first { it.id() == PaymentSourceType.BALANCE.value }
        val done = listen(vm.flow)
        vm.requestRefill(10_000.0)
        assertEquals("Account refilled", done.value()!!.message)
        assertEquals(140_000.0, balance(), 0.0)
    }
}
