/*
 * Common base for app screens: it logs a screen view and registers a back handler when the view is
 * created, and it sets the status bar icon appearance on every resume. The back callback is bound
 * to viewLifecycleOwner, so it is removed with the view and added again for each new view. The
 * navigation and back helpers go through the host activity and do nothing once the fragment is
 * detached.
 */
package app.base

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.WindowInsetsController
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import app.navigation.bottom.navigateToDestination
import app.lifecycle.flows.hideKeyboard as prepareForBackNavigation
import timber.log.Timber
import com.ixmetix.fast_and_shift.AnalyticsEvents

abstract class BaseFragment : Fragment() {
    protected open val isImmersiveMode: Boolean = false
    protected abstract fun getScreenName(): String

    private fun trackScreenView() {
        context?.let {
            AnalyticsEvents.logScreenView(
                it,
                getScreenName(),

            )
        }
        Timber.tag("Page class name")
        Timber.d(javaClass.name)
    }
    fun navigateTo(
        destinationId: Int, args: Bundle? = null, requestKey: Array<String>? = null,
        navOptions: NavOptions? = null,
        launchSingleTop: Boolean = true,
        setAsStartDestination: Boolean = false,
        popUpBackStackTo: Int? = null,
        listener: (String, Bundle) -> Unit = { _, _ -> }
    )
    {
        activity?.let {
            it.navigateToDestination(
                destinationId,
                args,
                navOptions,
                launchSingleTop,
                setAsStartDestination,
                requestKey,
                popUpBackStackTo,
                listener
            )
        }
    }
    fun trackClick(name: String) {
        context?.let {
            AnalyticsEvents.logSelectContent(it, name)
        }
        Timber.i("Click event fired $name")
    }

    private fun applySystemBarsAppearance() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            activity?.window?.insetsController?.setSystemBarsAppearance(
                if (isImmersiveMode || context.isDarkMode()) 0 else WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
        } else {
            @Suppress("DEPRECATION")
            activity?.window?.decorView?.run {
                // Unlike the branch above, this assignment replaces every other system UI
                // visibility flag on the decor view.
                this.systemUiVisibility = if (isImmersiveMode || this@BaseFragment.context.isDarkMode()) {
                    View.SYSTEM_UI_FLAG_VISIBLE
                } else {
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        applySystemBarsAppearance()
    }
    open fun shouldInterceptBack() = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        trackScreenView()

        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            createBackCallback()
        )
    }

    private fun createBackCallback() =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Returning while the callback is still enabled consumes the back press for this
                // screen.
                if (shouldInterceptBack()) return

                // Disabling first keeps the re-dispatch from landing in this same callback, so the
                // next handler or the activity's default back action runs. The callback then stays
                // disabled for the rest of this view's lifetime.
                isEnabled = false
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }

    protected fun finishHost() {
        activity?.prepareForBackNavigation()
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    /**
     * A null context yields false. The mask keeps only the night bits of uiMode before they are
     * compared with the night-yes value.
     */
    fun Context?.isDarkMode(): Boolean =
        this?.run {
            resources.configuration.uiMode and
                    Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        } ?: false
}
