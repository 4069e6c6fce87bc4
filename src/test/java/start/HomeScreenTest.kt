package start

import app.api.CardRepository
import app.core.AppState
import backend.BankBackend
import androidx.core.view.isVisible
import banking.BankingApp
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.databinding.ItemCardHomeBinding
import com.ixmetix.fast_and_shift.presentation.screen.home.HomeFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * After the demo user logs in against the backend stand-in (AuthRepository's login and SMS code),
 * MainActivity shows the home screen with the balance and cards the stand-in holds for them
 * (saved as target/screens/home.png).
 */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    private val app = BankingApp()

    @After fun tearDown() = app.stop()

    @Test
    fun homeShowsTheUsersBalanceAndCards() {
        app.start()
        val home = (app.tab(R.id.homeFragment) as HomeFragment).binding
        val tabs = home.tabs
        val balance = app.balance()
        val cards = runBlocking { app.get<CardRepository>().listCards().data!! }

        // The wallet tab shows the balance, the card tab the cards, as the user picks them.
        tabs.tabLayout.getTabAt(1)!!.select()
        val expected = "%.2f".format(balance).filter(Char::isDigit)
        runCatching { app.until { tabs.walletBalance.text.toString().filter(Char::isDigit) == expected } }
        assertEquals(expected, tabs.walletBalance.text.toString().filter(Char::isDigit))
        tabs.tabLayout.getTabAt(3)!!.select()
        app.until { tabs.cardsRv.adapter?.itemCount == cards.size }
        app.idle()
        val row = ItemCardHomeBinding.bind(tabs.cardsRv.getChildAt(0))
        assertEquals(cards[0].bankName, row.bankName.text.toString())
        assertTrue(row.panText.text.toString(), row.panText.text.endsWith(cards[0].pan!!.takeLast(4)))
        // The tabs with the account's balance and the cards sit below the greeting: the user scrolls to them.
        home.scrollView.scrollTo(0, tabs.root.top + tabs.tabLayout.top)
        // The demo user has neither a FastEx nor a WalletX wallet: over home the start asks only about
        // the order the stand-in seeds and for the notification permission, no error shows.
        app.until { app.dialogText()?.contains("Book Shop") == true }
        val dialogs = app.dialogText()!!
        assertTrue(dialogs, dialogs.split(" | ").all { "Book Shop" in it || app.activity.getString(R.string.permission_notice) in it })
        saveScreen(app.activity, "home")
    }

    @Test
    fun aUserWhoHasNotIdentifiedIsAskedToIdentifyOnHome() {
        app.start("+37499000002")
        val home = (app.tab(R.id.homeFragment) as HomeFragment).binding
        val warning = app.activity.getString(R.string.your_account_not_identified_warning)
        app.until { home.dateText.text.toString() == warning && home.groupVerificationInfo.isVisible }
        app.click(home.userInfo)
        app.until { app.nav.currentDestination?.id == R.id.takeSelfieFragment }
    }

    @Test
    fun aNotIdentifiedUserWhoMovesTheirPowerFullCardGoesOnToIdentification() {
        // The second user has rented a PowerFull power bank: on home they are asked to move that card to the app.
        app.start("+37499000002") {
            app.backend.handle(BankBackend.Call("POST", "powerfull/create", emptyMap(), mapOf("qr_data" to "PF-001"), AppState.token))
        }
        app.online()
        app.tab(R.id.homeFragment)
        app.until { app.dialogText()?.contains(app.activity.getString(R.string.migrate_user_desc)) == true }
        app.tapInDialog(app.activity.getString(R.string.run_migration_popup))
        app.until { app.dialogText()?.contains(app.activity.getString(R.string.successfully_migrated)) == true }
        app.tapInDialog(app.activity.getString(R.string.close))
        // Not identified yet: identification comes next, not the offer to attach a card.
        app.until { app.nav.currentDestination?.id == R.id.takeSelfieFragment }
        assertFalse(app.dialogText().orEmpty(), app.activity.getString(R.string.attach_card_description) in app.dialogText().orEmpty())
    }
}
