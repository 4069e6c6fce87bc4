package app.navigation

import android.content.Context
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.Navigator
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import com.ixmetix.fast_and_shift.AnimIds
import com.ixmetix.fast_and_shift.FeatureIds
import com.ixmetix.fast_and_shift.Fragments
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.ResourceIds
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The graphs inflate and the ids the code navigates with reach their screens. Destinations are
 * only recorded here, not created, since most screens don't compile yet.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NavigationGraphTest {

    @Navigator.Name("fragment")
    private class Screens : Navigator<FragmentNavigator.Destination>() {
        override fun createDestination() = FragmentNavigator.Destination(this)
    }

    @Navigator.Name("dialog")
    private class Dialogs : Navigator<DialogFragmentNavigator.Destination>() {
        override fun createDestination() = DialogFragmentNavigator.Destination(this)
    }

    private val context: Context = RuntimeEnvironment.getApplication()

    private fun controller(graphId: Int, start: Int? = null) = NavHostController(context).apply {
        navigatorProvider.addNavigator(Screens())
        navigatorProvider.addNavigator(Dialogs())
        // As MainActivity does: the start is chosen when the graph is set.
        val graph = navInflater.inflate(graphId)
        start?.let { graph.setStartDestination(it) }
        setGraph(graph, null)
    }

    private fun NavHostController.screen(): String {
        return when (val destination: NavDestination? = currentDestination) {
            is FragmentNavigator.Destination -> destination.className
            is DialogFragmentNavigator.Destination -> destination.className
            else -> destination.toString()
        }.substringAfterLast('.')
    }

    @Test
    fun mainGraphTakesTheCodesNamesToTheirScreens() {
        val nav = controller(AnimIds.mainNavGraph, R.id.loginFragment)
        assertEquals(ResourceIds.mainGraph, nav.graph.id)
        assertEquals("LoginFragment", nav.screen())

        nav.navigate(R.id.phoneAuthFragment)
        assertEquals("PhoneAuthFragment", nav.screen())
        nav.navigate(R.id.returnDestination)
        assertEquals("NavigationFragment", nav.screen())
        nav.navigate(FeatureIds.favoritesScreen)
        assertEquals("AddFavoritesOrGroupFragment", nav.screen())
        nav.navigate(R.id.global_webViewFragment)
        assertEquals("WebViewFragment", nav.screen())

        // A nested graph is entered at its start, and its screens reach the main graph's.
        nav.navigate(R.id.transactionItemFragment)
        assertEquals("HistoryCheckFragment", nav.screen())
        nav.navigate(ResourceIds.splitDestination)
        assertEquals("SplitBillFragment", nav.screen())
        nav.navigate(Fragments.split_bill_done)
        assertEquals("SplitDetailsFragment", nav.screen())
        nav.navigate(R.id.fragment_filter)
        assertEquals("FilterFragment", nav.screen())

        nav.popBackStack(ResourceIds.mainDestination, false)
        assertEquals("NavigationFragment", nav.screen())
    }

    @Test
    fun dashboardGraphHoldsTheBottomBarTabs() {
        val nav = controller(R.navigation.dashboard_graph)
        assertEquals(ResourceIds.homeItem, nav.currentDestination?.id)
        nav.navigate(R.id.navigation_add_card)
        assertEquals(ResourceIds.bankingItem, nav.currentDestination?.id)
        nav.navigate(ResourceIds.moreItem)
        assertEquals("ProfileFragment", nav.screen())
    }
}
