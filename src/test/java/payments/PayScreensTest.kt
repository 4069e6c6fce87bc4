package payments

import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.ResourceIds
import app.navigation.bottom.navigateWithDirection
import com.ixmetix.fast_and_shift.databinding.FragmentChooseInsuranceCompanyBinding
import com.ixmetix.fast_and_shift.databinding.FragmentMultiProviderBinding
import com.ixmetix.fast_and_shift.databinding.FragmentPaymentActionsBinding
import com.ixmetix.fast_and_shift.databinding.FragmentPendingPosBinding
import com.ixmetix.fast_and_shift.databinding.FragmentServiceSearchBinding
import com.ixmetix.fast_and_shift.databinding.FragmentTransferQrBinding
import com.ixmetix.fast_and_shift.databinding.ItemMultiProviderBinding
import com.ixmetix.fast_and_shift.databinding.FragmentChooseInsuranceDurationBinding
import com.ixmetix.fast_and_shift.databinding.FragmentPayBinding
import com.ixmetix.fast_and_shift.databinding.ItemMainDetailBinding
import com.ixmetix.fast_and_shift.databinding.FragmentScheduleBinding
import com.ixmetix.fast_and_shift.databinding.FragmentTransferVposBinding
import com.ixmetix.fast_and_shift.presentation.screen.aswa.ChooseInsuranceDurationFragment
import com.ixmetix.fast_and_shift.presentation.screen.pay.PayFragment
import com.ixmetix.fast_and_shift.presentation.screen.payment.PaymentActionsFragment
import app.constants.formatWithCurrency
import app.api.ScheduleRepository
import app.api.BeneficiariesRepository
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.repository.HistoryRepository
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import start.firstAfter
import storage.LocalStore
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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
        // The success dialog's reference line shows the id of the payment the stand-in made.
        val paid = HistoryRepository(GlobalContext.get().get()).run { runBlocking { loadHistory() }; history.value!!.transactions!!.first().id }
        assertEquals(paid, (s.dialogView(R.id.reference_text) as TextView).text.toString())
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
    fun theGasPayScreenTitlesTheCustomersRowWithTheInputsLabel() {
        openPay(103, "subscriber", "200317")
        ItemMainDetailBinding.bind(s.binding<FragmentPayBinding>().vgItems.getChildAt(0)).run {
            assertEquals("Subscriber number" to "200317", titleText.text.toString() to valueText.text.toString())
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
    fun removingAPaymentsScheduleThroughItsDialogKeepsItsBookmark() {
        s.scheduleHomePower()
        openPay(102, "subscriber", "100042")
        // The app bar's second action (back, first action, second action): a scheduled bill's schedule options.
        s.binding<FragmentPayBinding>().countersFSAppBar.getChildAt(2).performClick()
        s.online()
        s.dialogView(ResourceIds.positiveButtonId, s.activity.getString(R.string.remove_schedule)).performClick()
        s.until { s.lookUp(102, "subscriber", "100042").let { it.isScheduled == false || it.bookmarkId == null } }
        s.lookUp(102, "subscriber", "100042").run { assertEquals(false to "Home power", isScheduled to bookmarkName) }
    }

    @Test
    fun aNewCardNumberOnThePayScreenIsOfferedAndSavedAsABeneficiary() {
        openPay(201, "card_number", "4111111111111111")
        s.binding<FragmentPayBinding>().addBeneficiaryBtn.run { assertTrue(isShown); performClick() }
        val title = s.activity.getString(R.string.set_beneficiary_name)
        (s.dialogView(ResourceIds.inputEditText, title) as EditText).setText("Anna")
        s.dialogView(ResourceIds.confirmButton, title).performClick()
        s.until { !s.binding<FragmentPayBinding>().addBeneficiaryBtn.isShown }
        val saved = runBlocking { GlobalContext.get().get<BeneficiariesRepository>().getBeneficiaries() }.data!!
        assertEquals(listOf(Triple("Anna", "card", "4111111111111111")), saved.map { Triple(it.name, it.type, it.number) })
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
        // Home's notification notice may come before or after it: the user answers the order's question.
        s.online()
        s.activity.navigateWithDirection(R.id.homeFragment)
        s.dialogView(ResourceIds.positiveButtonId, "Book Shop").performClick()
        s.until { s.nav.currentDestination?.id == R.id.transferVPosFragment }
        s.binding<FragmentTransferVposBinding>().cardSubmitButton.performClick()
        s.enterPin()
        s.until { s.balance() == 145_500.0 }
    }

    @Test
    fun aOneTimeScheduleSentAgainUnchangedStaysOneTime() {
        openPay(102, "subscriber", "100042")
        val pay = s.screen as PayFragment
        val payView = s.binding<FragmentPayBinding>()
        fun sendSchedule(choose: FragmentScheduleBinding.() -> Unit) {
            s.until { s.nav.currentDestination?.id == R.id.payFragment }
            // The button takes one tap a second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            payView.schedulePayment.performClick()
            s.until { s.nav.currentDestination?.id == R.id.scheduleDateFragment }
            FragmentScheduleBinding.bind(s.screen.requireView()).run { choose(); positiveButton.performClick() }
        }
        // The first option is the one-time schedule.
        val added = firstAfter(pay.viewModel.scheduleStatusFlow, step = s::idle) {
            sendSchedule { radioFirst.performClick(); chooseDateBtn.performClick(); chooseTimeBtn.performClick() }
        }
        firstAfter(pay.viewModel.scheduleSyncFlow, step = s::idle) { sendSchedule {} }
        val held = runBlocking { GlobalContext.get().get<ScheduleRepository>().getPaymentSchedule(added.id!!) }.data!!
        assertEquals("once_planed", held.scheduleType)
        assertEquals(added.scheduledOncePlanedDate, held.scheduledOncePlanedDate)
    }

    @Test
    fun payAPartnersPointOfSaleQr() {
        // What the scanner hands on for a Vendotec cash register's code.
        LocalStore().saveLocalData(s.activity, "VENDOTEC_ECR", "ecr_qr;terminal=pos-cafe;amount=2600;notes=Table 4", "")
        s.until { s.nav.currentDestination?.id == R.id.transferQrFragment }
        s.binding<FragmentTransferQrBinding>().run {
            assertEquals("Cafe North", titleText.text.toString())
            submitButton.performClick()
        }
        s.enterPin()
        s.until { s.balance() == 147_400.0 }
        assertEquals("Cafe North", s.lastPayment())
    }

    @Test
    fun anIdramCodeThatNamesItsTerminalOpensItsBill() {
        // An Idram code as the scanner hands it on: plain text that names the terminal, no link.
        LocalStore().saveLocalData(s.activity, "IDRAM", "idram;terminal=pos-cafe;amount=2600", "")
        s.screen.parentFragmentManager.executePendingTransactions()
        s.binding<FragmentPendingPosBinding>().run {
            assertEquals(View.GONE, pendingMessage.visibility)
            assertEquals(View.VISIBLE, returnTo.visibility)
        }
        s.until { s.nav.currentDestination?.id == R.id.transferQrFragment }
        assertEquals("Cafe North", s.binding<FragmentTransferQrBinding>().titleText.text.toString())
    }

    @Test
    fun lookUpACarsTaxesAndPayTheChosenYear() {
        PaymentActionsFragment.launch(s.activity)
        s.until { s.binding<FragmentPaymentActionsBinding>().rvPay.adapter!!.itemCount > 0 }
        s.binding<FragmentPaymentActionsBinding>().rvPay.run { assertTrue(shows("Vehicle tax")); clickItem("Vehicle tax") }
        s.until { s.nav.currentDestination?.id == R.id.serviceSearchFragment && s.binding<FragmentServiceSearchBinding>().searchItemContainer.childCount > 0 }
        s.binding<FragmentServiceSearchBinding>().run {
            searchItemContainer.findViewWithTag<EditText>("vehicle_number").setText("77AA777")
            nextBtn.performClick()
        }
        s.until { s.nav.currentDestination?.id == R.id.multiProviderFragment }
        s.binding<FragmentMultiProviderBinding>().run {
            // 2024: 18 000, 2025: 18 500; the user leaves 2025 for later.
            assertTrue(propertyRv.shows("Vehicle tax 2025"))
            ItemMultiProviderBinding.bind(propertyRv.getChildAt(1)).toggleSwitch.performClick()
            payButton.performClick()
        }
        s.enterPin()
        s.until { s.balance() == 132_000.0 }
        assertEquals(listOf("Vehicle tax 2025"), s.lookUp(402, "vehicle_number", "77AA777").groupData!!.items!!.map { it!!.title })
    }
}
