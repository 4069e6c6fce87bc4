/*
 * Inflates each screen's view binding by reflection from the subclass's type argument, then turns
 * window insets into bottom padding and keyboard callbacks. onCreateView must build the binding
 * before onViewCreated installs the insets listener, which reads binding.root. Verification and
 * card or account setup go through MainActivity, and each becomes a no-op when the host is some
 * other activity.
 */
package app.base

import app.core.showAttachCardDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import timber.log.Timber
import app.core.AppState
import app.core.DialogUtils
import app.dashboard.DashboardViewModel
import app.navigation.bottom.navigateWithDirection
import app.prefs.Preferences
import com.ixmetix.fast_and_shift.ResourceIds
import com.ixmetix.fast_and_shift.presentation.activity.MainActivity
import org.koin.android.ext.android.inject
import java.lang.reflect.ParameterizedType

/** Base fragment whose view binding is inflated reflectively from its type argument. */
abstract class BaseBindingFragment<B : ViewBinding> : BaseFragment() {
    lateinit var binding: B
    /**
     * Remembers the keyboard state from the previous insets dispatch, so onKeyboardHidden fires
     * once on the visible-to-hidden change and not on every hidden dispatch.
     */
    private var keyboardWasVisible = false
    protected open val shouldApplyNavBarPadding: Boolean get() = shouldApplyNavBarPadding()
    protected open val shouldApplyStatusBarPadding: Boolean get() = shouldApplyStatusBarPadding()
    // Screens override either the property or the function; the property reads the function.
    protected open fun shouldApplyNavBarPadding(): Boolean = true
    protected open fun shouldApplyStatusBarPadding(): Boolean = false

    protected val profileViewModel: DashboardViewModel by activityViewModels()
    protected val preferences: Preferences by inject()

    private fun setupInsetsListener() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())

            if (keyboardWasVisible && !imeVisible) {
                onKeyboardHidden()
            }
            keyboardWasVisible = imeVisible

            // This branch wins when both flags are on, and the navigation bar branch below is
            // skipped. The bottom padding here covers the keyboard and the navigation bars
            // together, so content stays above an open keyboard.
            if (shouldApplyStatusBarPadding) {
                val systemBars = insets.getInsets(
                    WindowInsetsCompat.Type.ime() or
                            WindowInsetsCompat.Type.navigationBars(),
                )
                val bottom = systemBars.bottom
                onKeyboardResized(isKeyboardVisible(bottom))
                view.setPadding(0, 0, 0, bottom)
                return@setOnApplyWindowInsetsListener insets
            }

            if (shouldApplyNavBarPadding) {
                val navBar = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                val bottom = navBar.bottom
                onKeyboardResized(isKeyboardVisible(bottom))
                view.setPadding(0, 0, 0, bottom)
            }
            insets
        }
    }
    /**
     * True when the inset is more than a quarter of the screen height. On a 2400 px tall display
     * the threshold is 600, so a 900 px inset counts as visible and a 120 px one does not. Without
     * MainActivity the result is false.
     */
    private fun isKeyboardVisible(bottomInset: Int): Boolean =
        getMainActivity()?.resources?.displayMetrics?.let { bottomInset > it.heightPixels * 0.25 } ?: false
    open fun onKeyboardResized(resized: Boolean) {
        // Subclasses can handle reflow logic here
    }
    // Called when the keyboard goes from visible to hidden
    protected open fun onKeyboardHidden() {
    }

    protected fun showVerificationOptions() =
        getMainActivity()?.let { mainActivity ->
            mainActivity.showAttachCardDialog(
                onAttachCard = { navigateToAddCard(mainActivity) },
                onOpenAccount = { navigateToAddAccount(mainActivity) }
            )
        }
    private fun navigateToAddCard(activity: MainActivity) {
        activity.navigateWithDirection(
            ResourceIds.paymentMethodsDestination,
            bundleOf("deeplink_key" to "add_card")
        )
    }

    private fun navigateToAddAccount(activity: MainActivity) {
        activity.navigateWithDirection(
            ResourceIds.paymentMethodsDestination,
            bundleOf("deeplink_key" to "add_account")
        )
    }
    protected fun requireVerification(onVerified: () -> Unit) {
        getMainActivity()?.requireVerified(onVerified)
    }

    protected fun requireSecureVerification(onVerified: () -> Unit) {
        getMainActivity()?.runIfVerified(onVerified)
    }

    protected fun isProfileVerified(): Boolean {
        val p = profileViewModel.profileState.value
        // A "not_identified" profile counts as verified only when the app-wide profile is
        // migrated. "verified" always counts, and any other type or a null profile state does not.
        val isVerified = when (p?.profileType) {
            "not_identified" -> AppState.profile?.isPwfMigrated == true
            "verified" -> true
            else -> false
        }
        // An unverified result also starts the verification flow, with an empty follow-up action.
        if (!isVerified) requireVerification { }
        return isVerified
    }
    protected fun getMainActivity(): MainActivity? = activity as? MainActivity

    /** The same activity as getMainActivity(), under the name most screens read. */
    protected val mainActivity: MainActivity?
        @JvmName("mainActivityOrNull") get() = getMainActivity()

    open fun handleLoadingState(it: LoadState, loadingView: View) {
        // Any state other than Loading or LoadingCancellable hides the loading view.
        if (it != LoadState.Loading && it != LoadState.LoadingCancellable) {
            loadingView.visibility = View.GONE
            return
        }
        // Skips the write when the view is already shown, so repeated loading states leave it
        // untouched.
        if (loadingView.visibility == View.VISIBLE) return
        loadingView.visibility = View.VISIBLE
    }

    /**
     * Reads the first type argument of the direct superclass. This works only when the concrete
     * fragment extends this class with a concrete binding type; other hierarchies must override
     * this property.
     */
    @Suppress("UNCHECKED_CAST")
    open val bindingClass: Class<B> get() =
        (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<B>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Calls the binding's static inflate(LayoutInflater) with no parent, so the root is not
        // attached here; the fragment manager attaches the returned view.
        @Suppress("UNCHECKED_CAST")
        val viewBinding = bindingClass.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, inflater) as B
        binding = viewBinding
        // A clickable, focusable root consumes taps on its empty areas, so they do not reach a
        // fragment's views underneath.
        binding.root.isClickable = true
        binding.root.isFocusable = true
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.tag("Page")
        Timber.d(javaClass.name)
        setupInsetsListener()
    }
}
