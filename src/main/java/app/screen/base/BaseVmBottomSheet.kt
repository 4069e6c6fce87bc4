/*
 * Base bottom sheet that connects a view model to error handling. Once the view exists, it
 * collects the view model's error, global-action, unauthorized, no-connection and server-error
 * flows and sends each to a dialog or a full error page. The shownErrors set keeps one dialog per
 * error until that dialog is dismissed or acted on. isClosing turns off the back-press cancel
 * prompt once the sheet is closing. The companion functions receive the sheet as a parameter and
 * do the actual routing.
 */
package app.screen.base

import android.net.Uri
import android.os.Bundle
import android.view.View
import app.base.BaseViewModel
import androidx.viewbinding.ViewBinding
import androidx.collection.ArraySet
import app.core.AppState
import app.core.showCancelDialog
import app.core.showErrorDialog
import app.core.showErrorWithButtons
import app.lifecycle.flows.collectWhenStarted
import app.navigation.currentDestinationId
import app.navigation.navigateToStart
import com.ixmetix.fast_and_shift.AnalyticsEvents
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.data.exceptions.GlobalError
import com.ixmetix.fast_and_shift.presentation.activity.MainActivity
import com.ixmetix.fast_and_shift.presentation.screen.errors.ErrorPageFragment
import com.ixmetix.fast_and_shift.presentation.screen.registration.PhoneAuthFragment
import java.lang.reflect.ParameterizedType

abstract class BaseVmBottomSheet<V : BaseViewModel, B : ViewBinding> :
    BaseBottomSheet<B>() {

    abstract val viewModel: V

    /**
     * Holds the errors whose dialog is currently open. An error is added before its dialog opens
     * and removed when the dialog is dismissed or acted on, so an equal error that arrives in
     * between is ignored; equality comes from the error objects' equals and hashCode.
     */
    private val shownErrors = ArraySet<Any>()

    /**
     * Set only by closeScreen. Once it is true, canDismissOnBack returns false, so a later back
     * press does not bring up the cancel dialog again.
     */
    private var isClosing = false

    @Suppress("UNCHECKED_CAST")
    override val bindingClass: Class<B>
        get() {
        // Reads the second type argument of the direct superclass. The concrete sheet must
        // therefore extend this class directly with concrete types: class X :
        // BaseVmBottomSheet<MyVm, MyBinding>() yields MyBinding. A generic intermediate subclass
        // leaves a type variable there, and a non-generic one makes genericSuperclass a plain
        // Class; either way a cast fails.
        val clazz =
            ((javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<B>)
        return clazz
    }

    override fun canDismissOnBack(): Boolean {
        // When the cancel dialog is confirmed it calls closeScreen, which sets isClosing. From
        // then on, back presses take the false branch.
        return if (!isClosing && viewModel.isConnected()) {
            mainActivity?.showCancelDialog { closeScreen() }
            true
        } else {
            false
        }
    }

    private fun closeScreen() {
        isClosing = true
        closeSheet()
    }

    override fun onDestroyView() {
        // Asks the view model to cancel its IO jobs before the base class tears down the view.
        viewModel.cancelIoJobs()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection is bound to viewLifecycleOwner, which exists only once the view has been
        // created, so this call has to come after super.onViewCreated.
        observeFlows()
    }

    private fun observeFlows() {
        viewModel.errorFlow.collectWhenStarted(viewLifecycleOwner) { appError: AppError? ->
            onAppError(this, appError)
        }

        viewModel.globalActionFlow.collectWhenStarted(viewLifecycleOwner) { globalError: GlobalError ->
            onGlobalError(this, globalError)
        }

        // Unauthorized errors skip the shownErrors check. Dismissing their dialog calls
        // reloadScreen, which logs the user out and navigates to login.
        viewModel.unauthorizedFlow.collectWhenStarted(viewLifecycleOwner) { appError: AppError ->
            showAppErrorForScreen(
                this,
                appError
            )
        }

        viewModel.noConnectionFlow.collectWhenStarted(viewLifecycleOwner) { count: Int ->
            onNoConnection(
                this,
                count
            )
        }

        viewModel.serverErrorFlow.collectWhenStarted(viewLifecycleOwner) { count: Int ->
            onServerUnavailable(
                this,
                count
            )
        }
    }

    private fun showErrorPage(errorType: ErrorPageFragment.ErrorType) {
        // The retry callback calls retryViewModel, which runs the view model's pending actions.
        ErrorPageFragment.show(mainActivity, errorType) { retryViewModel(this) }
    }

    private fun showGlobalError(error: GlobalError) {
        if (!shownErrors.contains(error)) {
            shownErrors.add(error)
            // Null message and null action title become empty strings. The action button calls
            // onGlobalErrorAction and dismissal calls onGlobalErrorDismiss; both close the sheet
            // and remove the error from shownErrors.
            mainActivity?.showErrorWithButtons(
                error, error.message ?: "", error.actionTitle ?: "",
                { onGlobalErrorAction(this, error) }
            ) { onGlobalErrorDismiss(this, error) }
        }
    }

    private fun showAppError(error: AppError) {
        if (!shownErrors.contains(error)) {
            shownErrors.add(error)
            mainActivity?.showErrorDialog(
                error, error.message ?: ""
            ) { onAppErrorDismiss(this, error) }
        }
    }

    /**
     * The logout is logged to analytics first. The session is then cleared, storage is
     * reinitialized and banking is reset, and navigation runs last. If the current destination is
     * already loginFragment, the phone auth screen is shown instead of navigating to start.
     */
    protected fun logoutAndNavigateToLogin() {
        mainActivity?.let {
            AnalyticsEvents.logLogout(it)
        }
        resetState()
        viewModel.initializeStorage()
        sessionManager.resetBanking()
        val currentDest = mainActivity?.currentDestinationId()
        if (currentDest == R.id.loginFragment) {
            PhoneAuthFragment.show(mainActivity)
        } else {
            mainActivity?.navigateToStart()
        }
    }

    private fun resetState() {
        AppState.userData = null
        AppState.token = null
        AppState.profile = null
        logAnalytics.userPreferences.clear()
        logAnalytics.userSecurePreferences.clear()
    }

    /**
     * Because these handlers live in the companion and receive the sheet explicitly, they can
     * reach its private members such as shownErrors, closeScreen and showErrorPage.
     */
    companion object {
        private fun retryViewModel(screen: BaseVmBottomSheet<*, *>) {
            screen.viewModel.runPendingActions()
        }

        private fun reloadScreen(screen: BaseVmBottomSheet<*, *>) {
            screen.logoutAndNavigateToLogin()
        }

        private fun onAppError(
            screen: BaseVmBottomSheet<*, *>,
            appError: AppError?
        ) {
            // A null error, or an error whose message is null, produces no dialog.
            appError?.let {
                appError.message?.let {
                    screen.showAppError(appError)
                }
            }
        }

        private fun onGlobalError(
            screen: BaseVmBottomSheet<*, *>,
            globalError: GlobalError
        ) {
            // A global error without a message is ignored, so it never enters shownErrors.
            globalError.message?.let {
                screen.showGlobalError(globalError)
            }
        }

        private fun showAppErrorForScreen(
            screen: BaseVmBottomSheet<*, *>,
            appError: AppError
        ) {
            screen.mainActivity?.showErrorDialog(
                appError, appError.message ?: ""
            ) { reloadScreen(screen) }
        }

        private fun onAppErrorDismiss(
            screen: BaseVmBottomSheet<*, *>,
            appError: AppError
        ) {
            screen.shownErrors.remove(appError)
        }

        private fun onNoConnection(
            screen: BaseVmBottomSheet<*, *>,
            count: Int
        ) {
            screen.showErrorPage(ErrorPageFragment.ErrorType.NO_CONNECTION)
        }

        private fun onServerUnavailable(
            screen: BaseVmBottomSheet<*, *>,
            count: Int
        ) {
            screen.showErrorPage(ErrorPageFragment.ErrorType.SERVER_UNAVAILABLE)
        }

        private fun onGlobalErrorAction(
            screen: BaseVmBottomSheet<*, *>,
            error: GlobalError
        ) {
            // The sheet is closed and the error is released before the deeplink is handled. If
            // actionUrl is null, only the close and the removal happen.
            screen.closeScreen()
            screen.shownErrors.remove(error)
            error.actionUrl?.let { Uri.parse(it) }?.let {
                screen.mainActivity?.handleDeeplink(uri = it)
            }
        }

        private fun onGlobalErrorDismiss(
            screen: BaseVmBottomSheet<*, *>,
            error: GlobalError
        ) {
            screen.closeScreen()
            screen.shownErrors.remove(error)
        }
    }
}
