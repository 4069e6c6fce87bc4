package payments

import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.ResourceIds
import app.navigation.bottom.navigateWithDirection
import com.ixmetix.fast_and_shift.databinding.FragmentChooseInsuranceCompanyBinding
import com.ixmetix.fast_and_shift.databinding.FragmentChooseInsuranceDurationBinding
import com.ixmetix.fast_and_shift.databinding.FragmentPayBinding
import com.ixmetix.fast_and_shift.databinding.FragmentScheduleBinding
import com.ixmetix.fast_and_shift.databinding.FragmentTransferVposBinding
import com.ixmetix.fast_and_shift.presentation.screen.aswa.ChooseInsuranceDurationFragment
import com.ixmetix.fast_and_shift.presentation.screen.pay.PayFragment
import com.ixmetix.fast_and_shift.presentation.screen.payment.PaymentActionsFragment
import app.constants.formatWithCurrency
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Each payment screen opened in the running app and doing its job against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class PayScreensTest {
    private val s = PayScreens()

    @After
    fun tearDown() = s.close()

    private fun openPay(providerId: Int, field: String, value: String) {
        PayFragment.show(s.activity, s.lookUp(providerId, field, value))
        s.until { s.nav.currentDestination?.id == R.id.payFragment }
    }

    @Test
    fun findAProviderLookUpTheAccountAndPayIt() {
        PaymentActionsFragment.launch(s.activity)
        s.lookUpElectricityAccount()

        s.until { s.nav.currentDestination?.id == R.id.payFragment }
        s.binding<FragmentPayBinding>().run {
            amountEditText.setText("2500")
            nextButton.performClick()
        }
        s.enterPin()
        s.until { s.balance() == 147_500.0 }
        assertEquals("Electricity", s.lastPayment())
    }

    @Test
    fun anAmountBelowTheProvidersMinimumIsRefused() {
        openPay(102, "subscriber", "100042")
        s.binding<FragmentPayBinding>().run {
            amountEditText.setText("50")
            s.idle()
            assertFalse(nextButton.isEnabled)
            assertEquals(s.activity.getString(R.string.min_amount, 100.0.formatWithCurrency()), cardLayout.error.toString())
        }
    }

    @Test
    fun scheduleThePayment() {
        openPay(102, "subscriber", "100042")
        s.binding<FragmentPayBinding>().schedulePayment.performClick()
        s.until { s.nav.currentDestination?.id == R.id.scheduleDateFragment }
        FragmentScheduleBinding.bind(s.screen.requireView()).run {
            chooseDateBtn.performClick()
            chooseTimeBtn.performClick()
            positiveButton.performClick()
        }
        s.until { s.nav.currentDestination?.id == R.id.payFragment && s.binding<FragmentPayBinding>().schedulePayment.text == s.activity.getString(R.string.schedule_details) }
    }

    @Test
    fun buyCarInsuranceForSixMonthsFromAChosenCompany() {
        ChooseInsuranceDurationFragment.show(s.activity, s.lookUp(401, "plate_number", "77AA777"))
        s.until { s.nav.currentDestination?.id == R.id.chooseInsuranceDurationFragment }
        s.binding<FragmentChooseInsuranceDurationBinding>().sixMons.performClick()

        s.until { s.nav.currentDestination?.id == R.id.chooseInsuranceCompanyFragment }
        s.binding<FragmentChooseInsuranceCompanyBinding>().run {
            recyclerView.clickRow(1)
            agreementCheckbox.performClick()
            nextBtn.performClick()
        }

        s.until { s.nav.currentDestination?.id == R.id.payFragment }
        s.binding<FragmentPayBinding>().run {
            amountEditText.setText("15000")
            nextButton.performClick()
        }
        s.enterPin()
        s.until { s.balance() == 135_000.0 }
    }

    @Test
    fun payTheOnlineShopsOrderThatWaitsForTheUser() {
        // The main screen loads the payment sources, then offers the demo user's waiting order
        // (Book Shop, 4 500); opened before they are loaded, the pay screen leaves for home.
        s.online()
        s.activity.navigateWithDirection(R.id.homeFragment)
        s.dialogView(ResourceIds.positiveButtonId).performClick()
        s.until { s.nav.currentDestination?.id == R.id.transferVPosFragment }
        s.binding<FragmentTransferVposBinding>().cardSubmitButton.performClick()
        s.enterPin()
        s.until { s.balance() == 145_500.0 }
    }
}
