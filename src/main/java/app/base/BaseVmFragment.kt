/*
 * Base fragment that pairs a view model with a view binding and turns the view model's error
 * streams into dialogs, error pages or a logout. observeViewModel starts five collectors once the
 * view exists, and each one routes its events to a handler that shows UI through mainActivity.
 * shownErrors is shared by the app-error and global-error paths, so an equal error is not shown
 * again while its dialog is open. Back presses made while connected ask for confirmation first,
 * and destroying the view cancels the view model's IO jobs.
 */
package app.base

import app.core.showErrorWithButtons
import app.core.showCancelDialog
import app.core.showErrorDialog
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.collection.ArraySet
import androidx.viewbinding.ViewBinding
import app.constants.FetchStatus
import app.core.AppState
import app.core.DialogUtils
import app.lifecycle.flows.collectWhenStarted
import com.ixmetix.fast_and_shift.ResourceIds
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.data.exceptions.GlobalError
import com.ixmetix.fast_and_shift.presentation.activity.MainActivity
import com.ixmetix.fast_and_shift.presentation.screen.errors.ErrorPageFragment
import com.ixmetix.fast_and_shift.presentation.screen.registration.PhoneAuthFragment
import app.navigation.currentDestinationId
import app.navigation.navigateToStart
import java.lang.reflect.ParameterizedType

abstract class BaseVmFragment<V : BaseViewModel, B : ViewBinding> : BaseBindingFragment<B>() {

    /**
     * An entry is removed only by the dismiss or action callback of its dialog.
     */
    private val shownErrors = ArraySet<Any>()

    abstract val viewModel: V

    // The binding class is the second type argument of the subclass's generic superclass
    @Suppress("UNCHECKED_CAST")
    override val bindingClass: Class<B>
        get() = (javaClass.genericSuperclass as ParameterizedType)
            .actualTypeArguments[1] as Class<B>

    /**
     * The back press is consumed whenever the view model is connected, even if no dialog can be
     * shown. Confirming marks the load Complete and finishes the host.
     */
    override fun shouldInterceptBack(): Boolean {
        if (viewModel.isConnected()) {
            mainActivity?.let {
                it.showCancelDialog { onExitConfirmed() }
            }
            return true
        }
        return false
    }

    fun clearSessionState() {
        AppState.userData = null
        AppState.fastExResponse = null
        AppState.status = FetchStatus.IDLE
        AppState.token = null
        AppState.profile = null

        preferences.userPreferences.clear()
        preferences.userSecurePreferences.clear()
    }

    private fun onExitConfirmed() {
        viewModel.connectionStatus.value = LoadState.Complete
        finishHost()
    }

    /**
     * Session fields and preferences are wiped before storage is reinitialized and banking is
     * reset. On the login screen the phone auth screen is shown, and from anywhere else the app
     * navigates to start.
     */
    protected fun logoutAndNavigate() {
        clearSessionState()
        viewModel.initializeStorage()
        profileViewModel.resetBanking()
        mainActivity?.let { ma ->
            val currentDestId = ma.currentDestinationId()
            if (currentDestId != null && currentDestId == ResourceIds.loginFragment) {
                PhoneAuthFragment.show(mainActivity)
            } else {
                ma.navigateToStart()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
    }

    override fun onDestroyView() {
        // The jobs are cancelled before super, so pending IO stops together with the view.
        viewModel.cancelIoJobs()
        super.onDestroyView()
    }

    private fun observeViewModel() = with(viewModel) {
        errorFlow.collectWhenStarted(viewLifecycleOwner) { handleAppErrorEvent(it) }
        globalActionFlow.collectWhenStarted(viewLifecycleOwner) { handleGlobalErrorEvent(it) }
        unauthorizedFlow.collectWhenStarted(viewLifecycleOwner) { handleAppErrorDialog(it) }
        noConnectionFlow.collectWhenStarted(viewLifecycleOwner) { onNoConnectionEvent(it) }
        serverErrorFlow.collectWhenStarted(viewLifecycleOwner) { onServerUnavailableEvent(it) }
    }

    private fun showAppError(error: AppError) {
        // Duplicates are decided by equality, so an equal error that arrives while the first
        // dialog is open is dropped.
        if (shownErrors.contains(error)) return
        shownErrors.add(error)
        mainActivity?.let { ma ->
            ma.showErrorDialog(error, error.message ?: "") {
                onAppErrorDismiss(error)
            }
        }
    }

    private fun onAppErrorDismiss(error: AppError) {
        shownErrors.remove(error)
    }

    private fun handleAppErrorEvent(appError: AppError?) {
        // Null events and errors with a null message are ignored.
        appError?.message?.let { showAppError(appError) }
    }

    private fun showGlobalError(error: GlobalError) {
        if (shownErrors.contains(error)) return
        shownErrors.add(error)
        mainActivity?.let { ma ->
            ma.showErrorWithButtons(
                error,
                error.message ?: "",
                error.actionTitle ?: "",
                { onGlobalErrorAction(error) },
                { onGlobalErrorDismiss(error) }
            )
        }
    }

    private fun onGlobalErrorAction(error: GlobalError) {
        // Both the action and the dismiss finish the host. The action also opens actionUrl as a
        // deep link when it is present.
        finishHost()
        shownErrors.remove(error)
        error.actionUrl
            ?.let { Uri.parse(it) }
            ?.let { mainActivity?.handleDeeplink(it) }
    }

    private fun onGlobalErrorDismiss(error: GlobalError) {
        finishHost()
        shownErrors.remove(error)
    }

    private fun handleGlobalErrorEvent(error: GlobalError) {
        error.message?.let { showGlobalError(error) }
    }

    /**
     * Unauthorized events skip the duplicate check, and closing this dialog logs the user out.
     */
    private fun handleAppErrorDialog(error: AppError) {
        mainActivity?.let { ma ->
            ma.showErrorDialog(error, error.message ?: "") {
                onAppErrorRetry()
            }
        }
    }

    private fun onAppErrorRetry() {
        logoutAndNavigate()
    }

    private fun showErrorPage(errorType: ErrorPageFragment.ErrorType) {
        ErrorPageFragment.show(mainActivity, errorType) {
            onErrorPageRetry()
        }
    }

    private fun onErrorPageRetry() {
        // Retrying from the error page reruns the view model's pending actions.
        viewModel.runPendingActions()
    }

    /**
     * Only the kind of event picks the page type; the code value is not read.
     */
    private fun onNoConnectionEvent(code: Int) {
        showErrorPage(ErrorPageFragment.ErrorType.NO_CONNECTION)
    }

    private fun onServerUnavailableEvent(code: Int) {
        showErrorPage(ErrorPageFragment.ErrorType.SERVER_UNAVAILABLE)
    }
}
