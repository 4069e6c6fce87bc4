package app.navigation

import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.base.BaseBindingFragment
import banking.BankingApp
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.databinding.FragmentBankingBinding
import com.ixmetix.fast_and_shift.databinding.FragmentContactUsBinding
import com.ixmetix.fast_and_shift.databinding.FragmentFaqBinding
import com.ixmetix.fast_and_shift.databinding.FragmentHomeBinding
import com.ixmetix.fast_and_shift.databinding.FragmentNewNavigationBinding
import com.ixmetix.fast_and_shift.databinding.FragmentPowerfullBinding
import com.ixmetix.fast_and_shift.databinding.FragmentProfileBinding
import com.ixmetix.fast_and_shift.presentation.screen.add_fragment.AddCardFragment
import com.ixmetix.fast_and_shift.presentation.screen.banking.BankingFragment
import com.ixmetix.fast_and_shift.presentation.screen.branches.BranchesFragment
import com.ixmetix.fast_and_shift.presentation.screen.cars_and_fines.CarsAndFinesFragment
import com.ixmetix.fast_and_shift.presentation.activity.MainActivity
import com.ixmetix.fast_and_shift.presentation.screen.contacts.ContactUsFragment
import com.ixmetix.fast_and_shift.presentation.screen.faq.FaqFragment
import com.ixmetix.fast_and_shift.presentation.screen.history.HistoryFragment
import com.ixmetix.fast_and_shift.presentation.screen.home.HomeFragment
import com.ixmetix.fast_and_shift.presentation.screen.navigation.NavigationFragment
import com.ixmetix.fast_and_shift.presentation.screen.payment.PaymentActionsFragment
import com.ixmetix.fast_and_shift.presentation.screen.profile.ProfileFragment
import com.ixmetix.fast_and_shift.presentation.screen.scan.ScannerFragment
import com.ixmetix.fast_and_shift.presentation.screen.terminals.TerminalsMapFragment
import com.ixmetix.fast_and_shift.presentation.screen.transfers.TransfersActionFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.ixmetix.fast_and_shift.presentation.screen.powerfull.PowerfullFragment
import com.ixmetix.fast_and_shift.presentation.screen.powerfull.PowerfullStationsFragment
import kotlin.reflect.KClass

/**
 * In the running app, signed in as the demo user: the bottom bar's tabs show their screens, and
 * screens reached through the code's own calls (action rows, buttons) show in the activity.
 */
@RunWith(RobolectricTestRunner::class)
class AppNavigationTest {
    private val app = BankingApp()

    // The QR tab and add card open only for a verified profile, so each test begins once the profile has loaded.
    @Before fun setUp() {
        app.start(); app.tab(R.id.homeFragment)
        app.until { app.get<app.repository.ProfileViewModel>().profile.value != null }
    }
    @After fun tearDown() = app.stop()

    private fun bar() = (app.screen() as BaseBindingFragment<*>).binding as FragmentNewNavigationBinding

    /** The screen the bottom-bar host of NavigationFragment shows. */
    private fun tabScreen(): Fragment? = (runCatching { app.screen() }.getOrNull() as? NavigationFragment)
        ?.childFragmentManager?.findFragmentById(R.id.nav_host_fragment)?.let { it as NavHostFragment }
        ?.childFragmentManager?.primaryNavigationFragment

    @Suppress("UNCHECKED_CAST")
    private fun <B> bindingOf(screen: Fragment?) = (screen as BaseBindingFragment<*>).binding as B

    private fun showsTab(screen: KClass<*>) = app.until { screen.isInstance(tabScreen()) && tabScreen()!!.view != null }

    private fun shows(screen: KClass<*>) = app.until { screen.isInstance(app.screen()) && app.screen().view != null }

    /** Taps the bottom bar's item [id], as the user does. */
    private fun tapTab(id: Int) = app.click(bar().bottomNavView.findViewById<android.view.View>(id)!!)

    private fun back() { app.activity.onBackPressedDispatcher.onBackPressed(); app.idle() }

    @Test
    fun eachBottomBarTabShowsItsScreen() {
        val screens = linkedMapOf(
            R.id.historyFragment to HistoryFragment::class,
            R.id.qrPaymentFragment to ScannerFragment::class,
            R.id.navigation_banking to BankingFragment::class,
            R.id.navigation_my_shifts to ProfileFragment::class,
            R.id.homeFragment to HomeFragment::class,
        )
        val bottomNav = bar().bottomNavView
        assertEquals(bottomNav.menu.children.map { it.itemId }.toSet(), screens.keys)
        screens.forEach { (item, screen) ->
            tapTab(item)
            showsTab(screen)
            assertEquals(item, bottomNav.selectedItemId)
        }
    }

    @Test
    fun deepPathsFromTheTabs() {
        // Home: the pay and transfer actions.
        app.clickRow(bindingOf<FragmentHomeBinding>(tabScreen()).actionsRv, 0)
        shows(PaymentActionsFragment::class)
        back()
        showsTab(HomeFragment::class)
        app.clickRow(bindingOf<FragmentHomeBinding>(tabScreen()).actionsRv, 1)
        shows(TransfersActionFragment::class)
        back()

        // Banking: add a card.
        tapTab(R.id.navigation_banking)
        showsTab(BankingFragment::class)
        app.click(bindingOf<FragmentBankingBinding>(tabScreen()).attachCardBtn)
        shows(AddCardFragment::class)
        back()

        // More: contact us, then the branches map; help, then the terminals map.
        tapTab(R.id.navigation_my_shifts)
        showsTab(ProfileFragment::class)
        app.click(bindingOf<FragmentProfileBinding>(tabScreen()).contactUs)
        shows(ContactUsFragment::class)
        app.click(bindingOf<FragmentContactUsBinding>(app.screen()).locationText)
        shows(BranchesFragment::class)
        back(); back()
        showsTab(ProfileFragment::class)
        app.click(bindingOf<FragmentProfileBinding>(tabScreen()).helpText)
        shows(FaqFragment::class)
        app.click(bindingOf<FragmentFaqBinding>(app.screen()).terminals)
        shows(TerminalsMapFragment::class)
        back(); back()

        // More: PowerFull, then its app bar's map action (the bar's children: back, first action).
        showsTab(ProfileFragment::class)
        app.click(bindingOf<FragmentProfileBinding>(tabScreen()).powerfull)
        shows(PowerfullFragment::class)
        app.click(bindingOf<FragmentPowerfullBinding>(app.screen()).appBar.getChildAt(1))
        shows(PowerfullStationsFragment::class)
    }

    @Test
    fun aLinkOfTheAppsSchemeOpensItsScreen() {
        // The system hands a VIEW link of the app's scheme to MainActivity, as its manifest says.
        val link = android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("ixmetix://cars_and_fines"))
            .addCategory(android.content.Intent.CATEGORY_BROWSABLE)
        val found = app.activity.packageManager.queryIntentActivities(link, 0).map { it.activityInfo.name }
        assertEquals(listOf(MainActivity::class.java.name), found)
        android.app.Instrumentation().callActivityOnNewIntent(app.activity, link)
        shows(CarsAndFinesFragment::class)
    }
}
