package history

import android.Manifest
import android.content.Intent
import com.google.android.gms.maps.MapStandIn
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.presentation.screen.branches.BranchesFragment
import com.ixmetix.fast_and_shift.presentation.screen.contacts.ContactUsFragment
import com.ixmetix.fast_and_shift.presentation.screen.faq.FaqFragment
import com.ixmetix.fast_and_shift.databinding.ItemNotificationBinding
import com.ixmetix.fast_and_shift.presentation.screen.notification.NotificationsFragment
import com.ixmetix.fast_and_shift.presentation.screen.problem.HaveProblemFragment
import com.ixmetix.fast_and_shift.presentation.screen.problem.problem_submit.ProblemSubmitFragment
import com.ixmetix.fast_and_shift.presentation.screen.terminals.TerminalsMapFragment
import loans.ScreenJobs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import start.pollMainLooper

/** Help and notifications, each screen opened in the running app against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class HelpScreensTest : ScreenJobs() {

    @Test
    fun theFaqShowsTheBanksQuestions() {
        open<FaqFragment>(R.id.faqFragment)
        waitForText("How do I top up my balance?")
    }

    @Test
    fun contactUsShowsTheBanksContactsAndWritesAnEmail() {
        val screen = open<ContactUsFragment>(R.id.contactUsFragment)
        waitForText("support@bank.example")
        screen.binding.emailText.tap()
        val intent = waitFor { shadowOf(activity).nextStartedActivity }
        assertEquals("support@bank.example", (intent.getStringArrayExtra(Intent.EXTRA_EMAIL)?.single() ?: intent.data?.schemeSpecificPart))
    }

    @Test
    fun aProblemReportIsSentAndConfirmed() {
        val list = open<HaveProblemFragment>(R.id.haveProblemFragment)
        list.binding.problemList.tapRow(0)
        val submit = shown<ProblemSubmitFragment>()
        submit.binding.editText.type("The money left my card twice")
        submit.binding.submitButton.tap()
        waitForText(activity.getString(R.string.problem_submit_dialog_text))
    }

    @Test
    fun aBlankProblemReportCannotBeSent() {
        open<HaveProblemFragment>(R.id.haveProblemFragment).binding.problemList.tapRow(0)
        val submit = shown<ProblemSubmitFragment>()
        submit.binding.editText.type("x")
        assertTrue(submit.binding.submitButton.isEnabled)
        submit.binding.editText.type("   ")
        assertFalse(submit.binding.submitButton.isEnabled)
    }

    @Test
    fun notificationsListTheUsersLatestEvents() {
        seedHistory()
        @Suppress("UNCHECKED_CAST")
        val latest = ((call("GET", "notification/list") as Map<String, Any?>)["notifications"] as List<Map<String, Any?>>).first()
        open<NotificationsFragment>(R.id.notificationHistoryFragment)
        waitForText(latest["text"].toString())
    }

    @Test
    fun aTappedNotificationIsReadAndASwipedAwayOneStaysDeleted() {
        seedHistory()
        val first = open<NotificationsFragment>(R.id.notificationHistoryFragment)
        val list = first.binding.notificationsList
        fun row(i: Int) = ItemNotificationBinding.bind(waitFor { list.findViewHolderForAdapterPosition(i) }.itemView)
        row(0).contentLayout.tap()
        row(1).run { swipeContent.open(false); actionContainer.tap() }
        waitFor { list.adapter?.itemCount == 1 }
        // Reopened, the screen lists what the backend keeps: the tapped one alone, read.
        nav.popBackStack()
        waitFor { first.view == null }
        val again = open<NotificationsFragment>(R.id.notificationHistoryFragment).binding.notificationsList
        waitFor { again.adapter?.itemCount == 1 }
        @Suppress("UNCHECKED_CAST")
        waitFor { ((call("GET", "notification/list") as Map<String, Any?>)["notifications"] as List<Map<String, Any?>>).map { it["is_read"] } == listOf(true) }
    }

    @Test
    fun theBranchesMapShowsTheBanksAddress() {
        open<ContactUsFragment>(R.id.contactUsFragment).binding.locationText.also { waitForText("1 Main Street, Yerevan") }.tap()
        val map = waitFor { Shadow.extract<MapStandIn.ShadowMapView>(shown<BranchesFragment>().binding.map).map()?.takeIf { it.markers().isNotEmpty() } }
        assertEquals(LatLng(40.1772, 44.5035), map.markers().last().position)
        // Fine and coarse location are asked for in one request, so the fine-location answer is not lost.
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
            shadowOf(activity).lastRequestedPermission?.requestedPermissions?.toList())
    }

    @Test
    fun theTerminalsMapListsTheTerminalsAndShowsTheOneTapped() {
        open<FaqFragment>(R.id.faqFragment).binding.terminals.tap()
        val screen = shown<TerminalsMapFragment>()
        val map = waitFor { Shadow.extract<MapStandIn.ShadowMapView>(screen.binding.mapView).map()?.takeIf { it.markers().size == 2 } }
        waitForText("Terminal North")
        map.tap(map.markers().first { it.position == LatLng(40.19, 44.515) })
        assertEquals("Terminal North, 5 North Avenue", screen.binding.terminalCountText.text.toString())
        assertTrue(screen.binding.dialog.isShown)
    }

    @Test
    fun theTerminalsMapHidesItsListForATappedTerminalAfterComingBackToIt() {
        open<FaqFragment>(R.id.faqFragment).binding.terminals.tap()
        val firstSheet = shown<TerminalsMapFragment>().binding.bottomSheetLayout.bottomSheet
        open<FaqFragment>(R.id.faqFragment)
        activity.onBackPressedDispatcher.onBackPressed()
        val screen = waitFor { shown<TerminalsMapFragment>().takeIf { it.binding.bottomSheetLayout.bottomSheet !== firstSheet } }
        val sheet = BottomSheetBehavior.from(screen.binding.bottomSheetLayout.bottomSheet)
        val map = waitFor { Shadow.extract<MapStandIn.ShadowMapView>(screen.binding.mapView).map()?.takeIf { it.markers().size == 2 } }
        map.tap(map.markers().first { it.position == LatLng(40.19, 44.515) })
        idle()
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheet.state)
        screen.binding.close.tap()
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.state)
    }

    @Test
    fun theTerminalsMapStillShowsOneMarkerPerTerminalAfterTheAppComesBack() {
        open<FaqFragment>(R.id.faqFragment).binding.terminals.tap()
        val screen = shown<TerminalsMapFragment>()
        val map = waitFor { Shadow.extract<MapStandIn.ShadowMapView>(screen.binding.mapView).map()?.takeIf { it.markers().size == 2 } }
        launcher.controller!!.pause().stop()
        idle()
        launcher.controller!!.start().resume()
        pollMainLooper(3_000) { map.markers().size > 2 }
        assertEquals(2, map.markers().size)
    }
}
