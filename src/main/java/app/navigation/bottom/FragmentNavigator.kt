/*
 * Provides helpers around two navigation hosts: a main host that swaps between two graphs and
 * navigates with computed options, and a tab host driven by a bottom navigation bar. The main host
 * is found through ResourceIds.navHostFragment and the tab host through ResourceIds.tabNavHost.
 * Bar selections go through onNavigationItemSelected, which gates each item with the caller's
 * prediction, logs analytics and navigates with options that keep homeItem at the bottom of the
 * stack. The only shared state is the top-level listener that bindNavigationBar stores so a later
 * rebind can remove it before adding a new one.
 */
package app.navigation.bottom

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.iterator
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.FloatingWindow
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import com.ixmetix.fast_and_shift.AnalyticsEvents
import com.ixmetix.fast_and_shift.AnimIds
import com.ixmetix.fast_and_shift.AttrIds
import com.ixmetix.fast_and_shift.ResourceIds
import com.google.android.material.navigation.NavigationBarView
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

/**
 * Set only by bindNavigationBar and shared by every call to it, so one binding's listener can be
 * removed by the next.
 */
private var onDestinationChangedListener: NavController.OnDestinationChangedListener? = null

// Devuelve el id del graph actual, o null si todavía no hay graph cargado.
fun FragmentActivity.getCurrentDestinationId(): Int? {
    // The value read is graph.id, not the current screen; callers compare it with
    // ResourceIds.mainGraph to tell which of the two graphs is loaded.
    return try {
        Navigation.findNavController(this, ResourceIds.navHostFragment)
            .graph.id
    } catch (e: IllegalStateException) {
        null
    }
}

/**
 * Returns the loaded graph's start destination id; unlike getCurrentDestinationId it does not
 * catch the IllegalStateException.
 */
fun FragmentActivity.getCurrentDestinationIdOrZero(): Int {
    return Navigation.findNavController(this, ResourceIds.navHostFragment)
        .graph.startDestinationId
}

fun FragmentActivity.navigateToDestination(
    destinationId: Int,
    args: Bundle? = null,
    navOptions: NavOptions? = null,
    singleTop: Boolean = true,
    restoreState: Boolean = false,
    resultKeys: Array<String>? = null,
    // Si querés finalmente usar popUp, pasá explicitamente este ID.
    popUpTarget: Int? = null,
    resultCallback: ((String, Bundle) -> Unit)? = null,
) {
    val navController = Navigation.findNavController(this, ResourceIds.navHostFragment)

    // A caller's navOptions are used as they are, so singleTop and popUpTarget only take effect
    // when navOptions is null.
    val options = navOptions ?: NavOptions.Builder()
        .setLaunchSingleTop(singleTop)
        .setEnterAnim(AttrIds.enterAnim)
        .setExitAnim(AttrIds.exitAnim)
        .setPopEnterAnim(AttrIds.exitAnim)
        .setPopExitAnim(AttrIds.popExitAnim)
        .setRestoreState(true)
        .apply {
            // If the target is on the back stack, the pop stops at it; otherwise it falls back to
            // mainDestination when mainGraph is loaded, else to initialDestination, and both keep
            // that destination.
            if (popUpTarget != null) {
                val stack = navController.currentBackStack.value
                val exists = stack.any { it.destination.id == popUpTarget }
                if (exists) {
                    setPopUpTo(popUpTarget, inclusive = false, saveState = false)
                } else {
                    val currentDest = getCurrentDestinationId()
                    if (currentDest == ResourceIds.mainGraph) {
                        setPopUpTo(ResourceIds.mainDestination, inclusive = false, saveState = false)
                    } else setPopUpTo(ResourceIds.initialDestination, inclusive = false, saveState = false)
                }
            }
        }
        .build()

    // Reset completo del graph actual (si se pide)
    if (restoreState) {
        // The graph is emptied and a fresh copy of the matching graph is inflated, with
        // destinationId as its new start, and installed before navigate runs.
        navController.graph.clear()
        val currentDest = getCurrentDestinationId()
        val graphId = if (currentDest == ResourceIds.mainGraph) {
            AnimIds.mainNavGraph
        } else AnimIds.initialNavGraph
        val inflater = navController.navInflater
        val graph = inflater.inflate(graphId)
        graph.setStartDestination(destinationId)
        navController.graph = graph
    }

    // Listeners go on the screen now shown in the nav host (the last fragment of its child
    // manager, where the next screen posts its result) and are registered before navigating.
    // With no fragment there, the callback never fires.
    val currentFragment = supportFragmentManager.findFragmentById(ResourceIds.navHostFragment)
    // Despite the name, this holds a fragment, the last one in the host's child manager, or null
    // if there is none.
    val childFm = currentFragment?.childFragmentManager?.fragments?.lastOrNull()

    // Each key in resultKeys gets its own listener, and the callback receives that key with the
    // result; nothing is registered when either the callback or the keys are null.
    resultCallback?.let { callback ->
        resultKeys?.forEach { resultKey ->
            childFm?.setFragmentResultListener(resultKey) { _, response ->
                callback(resultKey, response)
            }
        }
    }

    navController.navigate(destinationId, args, options)
}

fun FragmentActivity.navigateWithDirection(direction: Int, args: Bundle? = null) {
    // The current destination of the main host decides whether the move happens inside the tab
    // host or first goes through mainDestination.
    val currDest = Navigation.findNavController(this, ResourceIds.navHostFragment).currentDestination

    // doNavigate runs once, the first time the owner is RESUMED; the collector then ends.
    if (currDest?.id == ResourceIds.mainDestination) {
        // The !! throws if the tab host view is absent; with no lifecycle owner the call returns
        // and nothing navigates.
        val currentFragment = findViewById<View>(ResourceIds.tabNavHost)!!
        val lifecycleOwner = currentFragment.findViewTreeLifecycleOwner() ?: return

        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                doNavigate(this@navigateWithDirection, direction, args)
                this@launch.cancel()
            }
        }
    } else {
        // A caller-supplied bundle is changed in place to carry "nav_direction"; otherwise a new
        // bundle holds only that key.
        val bundle = args?.apply { putInt("nav_direction", direction) }
            ?: bundleOf("nav_direction" to direction)
        navigateToDestination(
            destinationId = ResourceIds.mainDestination,
            args = bundle,
            popUpTarget = ResourceIds.mainDestination
        )
    }
}

fun onNavigationItemSelected(
    context: Context?,
    item: MenuItem,
    navController: NavController,
    prediction: (Int) -> Boolean,
): Boolean {
    // Popping to homeItem while keeping it means that after home, then qr, then history, the stack
    // holds home and history.
    val options = NavOptions.Builder()
        .setLaunchSingleTop(true)
        .setRestoreState(true)
        .setPopUpTo(ResourceIds.homeItem, inclusive = false, saveState = false)
        .build()
    // Selecting the item already shown returns true and does nothing; a null current id never
    // matches.
    navController.currentDestination?.id.run {
        if (this == item.itemId) return true
    }
    when (item.itemId) {
        ResourceIds.homeItem -> {
            navController.popBackStack(ResourceIds.homeItem, false)
        }

        else -> {
            // When prediction refuses the item, false is returned, so the click is neither logged
            // nor followed by navigation.
            return if (prediction(item.itemId)) {
                trackNavigationItemClick(context, item.itemId)
                navController.navigate(item.itemId, null, options)
                true
            } else false
        }
    }
    return true
}

/**
 * Returns the NavController's result, which is true only when at least one entry was popped.
 */
fun FragmentActivity.popBackStackTo(
    destinationId: Int,
    inclusive: Boolean = false,
): Boolean = Navigation.findNavController(this, ResourceIds.navHostFragment)
    .popBackStack(destinationId, inclusive)

/**
 * Pops back to mainDestination and keeps it on the stack, whatever the graph's start destination
 * is.
 */
fun FragmentActivity.popToStartDestination() {
    Navigation.findNavController(this, ResourceIds.navHostFragment)
        .popBackStack(ResourceIds.mainDestination, false)
}

// Navega dentro del host de las pestañas inferiores.
private fun doNavigate(activity: FragmentActivity, destinationId: Int, args: Bundle?) {
    Navigation.findNavController(activity, ResourceIds.tabNavHost).let {
        // Home with no arguments returns to the existing home entry rather than pushing another
        // one.
        if (args == null && destinationId == ResourceIds.homeItem) {
            it.popBackStack(destinationId = destinationId, inclusive = false)
            return@let
        }
        // These are the same options the bar uses, so moves made through navigateWithDirection and
        // through bar clicks leave the same stack.
        it.navigate(
            destinationId, args, NavOptions.Builder()
                .setLaunchSingleTop(true)
                .setPopUpTo(ResourceIds.homeItem, false, false)
                .setRestoreState(true)
                .build()
        )
    }
}

fun trackNavigationItemClick(context: Context?, destinationId: Int) {
    // Only the five bar items have event names; for example qrItem logs "qr_item_click", and any
    // other id logs nothing.
    val itemId = when (destinationId) {
        ResourceIds.homeItem -> "home_item_click"
        ResourceIds.qrItem -> "qr_item_click"
        ResourceIds.historyItem -> "history_item_click"
        ResourceIds.bankingItem -> "banking_item_click"
        ResourceIds.moreItem -> "more_item_click"
        else -> null
    }
    // A null context also skips logging.
    if (itemId != null && context != null)
        AnalyticsEvents.logSelectContent(context, itemId)
}

fun bindNavigationBar(
    navigationBarView: NavigationBarView,
    navController: NavController,
    prediction: (Int) -> Boolean,
) {
    navigationBarView.setOnItemSelectedListener { item ->
        onNavigationItemSelected(
            navigationBarView.context,
            item,
            navController,
            prediction
        )
    }
    // Holding the bar weakly means the listener on the controller does not keep the view alive;
    // once the view is collected, callbacks just return.
    val weakRef = WeakReference(navigationBarView)
    // Only the stored listener is removed, and only from the controller passed in this call.
    onDestinationChangedListener?.let { navController.removeOnDestinationChangedListener(it) }
    val newListener = object : NavController.OnDestinationChangedListener {
        override fun onDestinationChanged(
            controller: NavController,
            destination: NavDestination,
            arguments: Bundle?,
        ) {
            val view = weakRef.get() ?: return
            // Floating destinations (dialogs) leave the checked item unchanged.
            if (destination is FloatingWindow) return
            // An item is checked when its id matches the destination or any graph enclosing it, so
            // a screen nested in a graph whose id is an item's id marks that item.
            for (item in view.menu) {
                for (node in destination.hierarchy) {
                    if (node.id == item.itemId) {
                        item.isChecked = true
                        break
                    }
                }
            }
        }
    }
    onDestinationChangedListener = newListener
    navController.addOnDestinationChangedListener(newListener)
}

/**
 * Replaces the main host's graph with initialNavGraph; the bundle is handed to setGraph as the
 * start destination's arguments.
 */
fun FragmentActivity.navigateToTabOne(saveState: Bundle? = null) {
    Navigation.findNavController(this, ResourceIds.navHostFragment).run {
        setGraph(navInflater.inflate(AnimIds.initialNavGraph), saveState)
    }
}

/**
 * Same as navigateToTabOne but loads mainNavGraph.
 */
fun FragmentActivity.navigateToTabTwo(saveState: Bundle?) {
    Navigation.findNavController(this, ResourceIds.navHostFragment).run {
        setGraph(navInflater.inflate(AnimIds.mainNavGraph), saveState)
    }
}
