package banking

import app.constants.BeneficiaryType
import app.core.AppState
import kotlinx.coroutines.runBlocking
import app.repository.BankingRepository
import app.navigation.bottom.navigateToDestination
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.databinding.FragmentAddBeneficiaryBinding
import com.ixmetix.fast_and_shift.databinding.FragmentAtmWithdrawBinding
import com.ixmetix.fast_and_shift.databinding.FragmentBindFastexAccountBinding
import com.ixmetix.fast_and_shift.databinding.FragmentEvocaCreateBinding
import com.ixmetix.fast_and_shift.databinding.FragmentReplenishBinding
import com.ixmetix.fast_and_shift.data.model.PayItemType
import com.ixmetix.fast_and_shift.presentation.screen.credit_card.ReplenishFragment
import com.ixmetix.fast_and_shift.presentation.screen.beneficiaries.add_beneficiary.AddBeneficiaryFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Input the banking screens refuse, and the backend's refusals they show. */
@RunWith(RobolectricTestRunner::class)
class BankingScreenRulesTest {
    private val app = BankingApp()

    @Before fun setUp() { app.start() }
    @After fun tearDown() = app.stop()

    @Test
    fun aCardBeneficiaryNeedsANameAndA15Or16DigitNumber() {
        AddBeneficiaryFragment.show(app.activity, BeneficiaryType.Card)
        app.idle()
        val b = app.binding<FragmentAddBeneficiaryBinding>()
        b.accountEdit.setText("41111111111111")
        b.nameEdit.setText("Anna")
        assertFalse(b.createBeneficiaryButton.isEnabled)
        b.accountEdit.setText("411111111111111")
        assertTrue(b.createBeneficiaryButton.isEnabled)
        b.nameEdit.setText(" ")
        assertFalse(b.createBeneficiaryButton.isEnabled)
    }

    @Test
    fun theAtmGivesWholeThousandsAndNoMoreThanTheBalance() {
        app.tab(R.id.navigation_banking)
        app.until { AppState.balance != null }
        app.open(R.id.atmWithdrawFragment)
        val b = app.binding<FragmentAtmWithdrawBinding>()
        b.amountEditText.setText("1500")
        assertFalse(b.nextButton.isEnabled)
        b.amountEditText.setText("5000")
        assertEquals("The maximum amount allowed is 150,000.00 AMD", b.amountInputLayout.helperText)
        b.amountEditText.setText("200000")
        assertFalse(b.nextButton.isEnabled)
        assertEquals("The maximum amount allowed is 150,000.00 AMD", b.amountInputLayout.error)
    }

    @Test
    fun toppingUpFromAnEmptyFastExWalletIsRefused() {
        app.tab(R.id.navigation_banking)
        // The start-up load opens the user's FastEx wallet after the first list of payment sources;
        // the next load lists it (first, after the balance).
        app.until { AppState.fastExResponse != null }
        runBlocking { app.get<BankingRepository>().fetchBanking() }
        ReplenishFragment.open(app.activity)
        app.idle()
        val b = app.binding<FragmentReplenishBinding>()
        assertEquals(PayItemType.FastEx, (app.screen() as ReplenishFragment).viewModel.selectedItem?.itemType())
        b.cardEditText.setText("5000")
        app.idle()
        app.click(b.cardSubmitButton)
        app.until { app.dialogText()?.contains("Not enough money") == true }
        assertEquals(150_000.0, app.balance(), 0.0)
    }

    @Test
    fun theEvocaTermsNeedAllThreeBoxes() {
        app.activity.navigateToDestination(R.id.bankOfferFragment)
        app.idle()
        val b = app.binding<FragmentEvocaCreateBinding>()
        app.click(b.checkBoxOne)
        app.click(b.checkBoxThree)
        assertFalse(b.confirmButton.isEnabled)
        app.click(b.checkBoxTwo)
        assertTrue(b.confirmButton.isEnabled)
    }

    @Test
    fun bindingFastExNeedsAllThreeFields() {
        app.open(R.id.bindFastexAccountFragment)
        val b = app.binding<FragmentBindFastexAccountBinding>()
        b.userIdText.setText("client-7")
        b.twoFaText.setText("123456")
        assertFalse(b.attachBtn.isEnabled)
        b.addressText.setText("ft-address")
        assertTrue(b.attachBtn.isEnabled)
    }
}
