package app.navigation

import androidx.fragment.app.FragmentActivity
import androidx.navigation.Navigation
import app.navigation.bottom.navigateToDestination
import com.ixmetix.fast_and_shift.ResourceIds

/**
 * The id of the screen now shown in the activity's host, or null while no controller or graph is
 * set.
 */
fun FragmentActivity.currentDestinationId(): Int? {
    return try {
        Navigation.findNavController(this, ResourceIds.navHostFragment).currentDestination?.id
    } catch (e: IllegalStateException) {
        null
    }
}

/**
 * True when the destination is the one shown; with includeStack, also when it is anywhere on the
 * back stack.
 */
fun FragmentActivity.isFragmentInUse(destinationId: Int, includeStack: Boolean = false): Boolean {
    if (currentDestinationId() == destinationId) return true
    if (!includeStack) return false
    return try {
        Navigation.findNavController(this, ResourceIds.navHostFragment)
            .currentBackStack.value.any { it.destination.id == destinationId }
    } catch (e: IllegalStateException) {
        false
    }
}

/** Starts the graph afresh at the login screen, dropping the whole back stack. */
fun FragmentActivity.navigateToStart() {
    navigateToDestination(ResourceIds.loginFragment, restoreState = true)
}
