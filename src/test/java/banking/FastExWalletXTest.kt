package banking

import android.app.Application
import app.api.BankAccountRepository
import app.api.CardRepository
import app.api.FastExRepository
import app.api.PaymentAutofillRepository
import app.api.UserProfileRemote
import app.repository.BankingRepository
import app.repository.PaymentAutoFillRepository
import com.ixmetix.fast_and_shift.data.model.request.PaymentAutoFillAddBody
import app.api.WalletApiRepository
import app.autofill.history.AutoFillViewModel
import app.autofill.history.ListViewModel
import app.core.AppState
import app.dashboard.CreateWalletInput
import app.repository.AutoFillRepository
import app.repository.WalletXRepository
import app.wallet2.SchemaMode
import app.wallet2.WalletViewModel
import banking.BankingTestBackend.Companion.listen
import banking.BankingTestBackend.Companion.value
import com.ixmetix.fast_and_shift.data.model.response.FastExResponse
import com.ixmetix.fast_and_shift.data.model.response.WalletXResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Binding or creating a FastEx account, and setting up Wallet X. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FastExWalletXTest {
    private val env = BankingTestBackend()
    private val koin get() = env.koin

    @Before fun setUp() = env.start()
    @After fun tearDown() = env.stop()

    @Test
    fun bindingAFastExAccountMakesItTheUsersWallet() {
        val vm = AutoFillViewModel(AutoFillRepository(koin.get<FastExRepository>()))
        val bound = listen(vm.repoEvents)
        vm.authorize("client-7", "ft-address", "123456")
        val wallet = bound.value() as FastExResponse
        assertSame(wallet, AppState.fastExResponse)
        assertEquals(0.0, wallet.balanceInfo!!.balance!!, 0.0)
    }

    @Test
    fun creatingAFastExAccount() {
        val vm = ListViewModel(AutoFillRepository(koin.get<FastExRepository>()))
        val created = listen(vm.progress)
        vm.load()
        assertEquals("ft-${(created.value() as FastExResponse).id}", AppState.fastExResponse!!.ftClientId)
    }

    private fun autoFillRepo(fastEx: AutoFillRepository) = PaymentAutoFillRepository(
        koin.get<PaymentAutofillRepository>(),
        BankingRepository(koin.get<CardRepository>(), koin.get<BankAccountRepository>(), koin.get<UserProfileRemote>(),
            koin.get<WalletApiRepository>(), koin.get<FastExRepository>(), fastEx)
    )

    @Test
    fun autoTopUpOfACardFromFastEx() {
        val fastEx = AutoFillRepository(koin.get<FastExRepository>())
        kotlinx.coroutines.runBlocking { fastEx.attachFastexAccount("client-7", "ft-address", "123456") }
        val vm = autofill.AutoFillViewModel(autoFillRepo(fastEx), null, null)
        val cardId = kotlinx.coroutines.runBlocking { koin.get<CardRepository>().listCards().data!!.single().id!! }

        val saved = listen(vm.events)
        vm.addAutoFill(PaymentAutoFillAddBody(cardId, null, 5_000.0, 20_000.0))
        assertEquals(true, saved.value().message!!.endsWith("falls below 5000 AMD"))
    }

    @Test
    fun anAutoTopUpCannotMoveMoreThanTheFastExBalance() {
        AppState.fastExResponse = FastExResponse(1, "ft-1", null, null, null, 100.0,
            com.ixmetix.fast_and_shift.data.model.response.FastExBalance(30_000.0, 30_000.0, 1.0, null), false)
        val vm = autofill.AutoFillViewModel(autoFillRepo(AutoFillRepository(koin.get<FastExRepository>())), null, null)
        assertEquals(true, vm.isAmountInRange(30_000.0, null))
        assertEquals(false, vm.isAmountInRange(30_001.0, null))
        assertEquals(false, vm.isAmountInRange(50.0, null))
    }

    @Test
    fun settingUpWalletXHandsBackTheWalletAndItsKey() {
        val vm = WalletViewModel(SchemaMode.Create, WalletXRepository(koin.get<WalletApiRepository>()))
        val created = listen(vm.balanceFlow)
        vm.createWallet(CreateWalletInput("0xabc", "private-key"))
        val (wallet, key) = created.value()
        assertEquals("private-key", key)
        assertEquals(0.0, (wallet as WalletXResponse).balance!!, 0.0)
    }
}
