/*
 * Runs a PIN entry screen that also offers biometric unlock and hands decrypted UserData back to
 * the screen that opened it. Digit taps build the input in PinCodeViewModel, which reports
 * outcomes through flows collected in observeViewModel. On the biometric path, onResume or the
 * touch icon asks the view model to start decryption; the view model then emits a PinAction with a
 * cipher, and authenticateBiometric shows a prompt that unlocks that cipher for saving or loading
 * the data. A successful result is published under a fixed result key and the host is finished.
 * The companion's showDialog reads that result back.
 */
package com.ixmetix.fast_and_shift.presentation.screen.pin_code

import app.core.showBiometricDialog
import app.core.showSimpleDialog
import app.constants.createPromptInfo
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.ui.pincode.BasePinCodeFragment
import timber.log.Timber
import app.constants.BiometricAvailability
import app.constants.createBiometricPrompt
import com.ixmetix.fast_and_shift.App
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.model.clean.UserData
import com.ixmetix.fast_and_shift.databinding.FragmentEnterPinCodeBinding
import crypto.CryptoManager
import app.core.ClickableItem
import app.core.showOpenSettingsDialog as showBiometricNotEnrolledDialog
import app.lifecycle.flows.collectWhenStarted as launchAndCollect
import app.lifecycle.flows.setOnSafeClickListener as throttleViewClick
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.navigation.bottom.navigateToDestination
import org.koin.androidx.viewmodel.ext.android.viewModel

class EnterPinCodeFragment :
    BasePinCodeFragment<PinCodeViewModel, FragmentEnterPinCodeBinding>() {

    override val viewModel: PinCodeViewModel by viewModel()

    /**
     * The length guard runs before appending, so a tap is dropped once four characters are
     * entered. The digit comes from the tapped view's label, the dot row is set to the length
     * appendInput returns, and verifyPin is called after every accepted tap.
     */
    private val digitClickListener = View.OnClickListener { view ->
        if (viewModel.inputLength >= 4) return@OnClickListener

        val text = (view as TextView).text
        val result = viewModel.appendInput(text)
        charCounter.setFilledCount(result.length)
        viewModel.verifyPin()
    }

    /**
     * With no attached context nothing happens. BIOMETRIC_SUCCESS starts decryption if a stored
     * key exists, and otherwise offers setup. NONE_ENROLLED offers a route to system settings.
     * Every other status is ignored here.
     */
    private val biometricClickListener = View.OnClickListener {
        context?.let { ctx ->
            when (BiometricAvailability.getAuthenticationStatus(ctx)) {
                BiometricManager.BIOMETRIC_SUCCESS -> {
                    if (viewModel.isKeyAvailable(ctx)) {
                        viewModel.requestDecryption(ctx)
                    } else {
                        showBiometricSetupPrompt()
                    }
                }
                BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
                    mainActivity?.let { activity ->
                        activity.showBiometricNotEnrolledDialog {
                            openSecuritySettings()
                        }
                    }
                }
            }
        }
    }

    override val animatedView: RecyclerView
        get() = binding.pinCodeRoundViews

    override val counterView: AppCompatTextView
        get() = binding.diffPin

    /**
     * Fixed name this screen reports as its identity.
     */
    override fun getScreenName(): String =
        "enter_pin_code"

    /**
     * Shows the biometric setup prompt.
     */
    private fun showBiometricSetupPrompt() {
        // Confirming the dialog switches the view model to Setup mode and declining switches it to
        // Usage mode. With no mainActivity, no dialog appears and the mode is unchanged.
        mainActivity?.let { activity ->
            activity.showBiometricDialog(
                negativeBtnClick = { viewModel.mode = PinCodeViewModel.PinMode.Usage },
                positiveBtnClick = { viewModel.mode = PinCodeViewModel.PinMode.Setup }
            )
        }
    }

    /**
     * Biometric decryption starts by itself whenever the screen resumes and a key is available.
     * NONE_ENROLLED keeps the touch icon visible so a tap can still lead to the settings dialog.
     * Any other status hides the icon.
     */
    override fun onResume() {
        super.onResume()

        context?.let { ctx ->
            when (BiometricAvailability.getAuthenticationStatus(ctx)) {
                BiometricManager.BIOMETRIC_SUCCESS -> {
                    if (viewModel.isKeyAvailable(ctx)) {
                        viewModel.requestDecryption(ctx)
                    }
                }

                BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
                    /* ignored */
                }

                else -> {
                    with(binding) {
                        touchIcon.isVisible = false
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindClickListeners()
        observeViewModel()

        // charCounter, from the base class, draws one round view per entered character.
        binding.pinCodeRoundViews.adapter = charCounter

        // A missing arguments bundle or a missing flag both count as false, so the screen defaults
        // to the non-login layout.
        val isLoginFlow = arguments?.getBoolean("IS_LOGIN_FLOW") == true
        if (isLoginFlow) {
            // The stored value is read on the IO dispatcher and the views are updated only after
            // switching back to Main.
            lifecycleScope.launch(Dispatchers.IO) {
                val phoneNumber = preferences.userSecurePreferences.encryptedKeyName
                withContext(Dispatchers.Main) {
                    with(binding) {
                        changeUser.isVisible = true
                        changeUser.throttleViewClick { changeUserClick() }
                        toolbar.hideBackButton()
                        username.isVisible = true
                        // The stored value is shown after a fixed "+374 " prefix.
                        username.text = "+374 $phoneNumber"
                    }
                }
            }
        }
    }

    private fun bindClickListeners() {
        with(binding) {
            zero.setOnClickListener(digitClickListener)
            one.setOnClickListener(digitClickListener)
            two.setOnClickListener(digitClickListener)
            three.setOnClickListener(digitClickListener)
            four.setOnClickListener(digitClickListener)
            five.setOnClickListener(digitClickListener)
            six.setOnClickListener(digitClickListener)
            seven.setOnClickListener(digitClickListener)
            eight.setOnClickListener(digitClickListener)
            nine.setOnClickListener(digitClickListener)

            // The remove button uses the base class's clearClickListener rather than a listener
            // defined here.
            remove.setOnClickListener(clearClickListener)
            touchIcon.setOnClickListener(biometricClickListener)

            // Confirming "forget PIN" logs out and navigates away. The cancel item has no action,
            // so it only closes the dialog.
            forgetPin.throttleViewClick {
                mainActivity?.let { activity ->
                    val title = getString(R.string.forget_pin_title)
                    val description = getString(R.string.forget_pin_message)
                    val reset = getString(R.string.forget_pin_confirm)
                    val resetClick = ClickableItem(reset) { logoutAndNavigate() }
                    val cancel = getString(R.string.cancel)

                    activity.showSimpleDialog(
                        title = title,
                        message = description,
                        positiveButton = resetClick,
                        negativeButton = ClickableItem(cancel)
                    )
                }
            }

            toolbar.setOnBackClickListener {
                finishHost()
            }
        }
    }

    private fun observeViewModel() {
        // Any emission triggers logout; the emitted value is not read.
        viewModel.navigationEvent.launchAndCollect(viewLifecycleOwner) {
            logoutAndNavigate()
        }

        // A null UserData is skipped, so the screen stays open.
        viewModel.userDataEvent.launchAndCollect(viewLifecycleOwner) { userData ->
            returnUserData(userData ?: return@launchAndCollect)
        }

        // Only KeyInvalidated is handled: the stale key is removed and setup is offered again.
        // Other error types are ignored.
        viewModel.biometricErrorEvent.launchAndCollect(viewLifecycleOwner) { errorType ->
            if (errorType == CryptoManager.ErrorType.KeyInvalidated) {
                viewModel.removeBiometricKey()
                showBiometricSetupPrompt()
            }
        }

        viewModel.eventsFlow.launchAndCollect(viewLifecycleOwner) { bioData ->
            authenticateBiometric(bioData)
        }
    }

    /**
     * For an Encrypt action, the cipher unlocked by the prompt saves b.userData and the same data
     * is returned right away. For any other action, the cipher goes to loadUserData, and the
     * result arrives later through userDataEvent. If the result carries no cipher, nothing
     * happens. Failure and error callbacks are not overridden, so a cancelled prompt leaves the
     * screen as it is.
     */
    private fun authenticateBiometric(b: PinCodeViewModel.PinAction) {
        val callback = if (b is PinCodeViewModel.PinAction.Encrypt) {
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    result.cryptoObject?.cipher?.let { cipher ->
                        viewModel.saveUserData(
                            b.userData,
                            cipher
                        )
                        returnUserData(b.userData)
                    }
                }
            }
        } else {
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    result.cryptoObject?.cipher?.let { cipher ->
                        viewModel.loadUserData(cipher)
                    }
                }
            }
        }
        // The main executor makes the callbacks run on the main thread, where they touch the view
        // model and fragment results.
        val executor = ContextCompat.getMainExecutor(App.context)
        val biometricPrompt = createBiometricPrompt(executor, callback)
        // Wrapping the action's cipher in a CryptoObject ties its use to a successful
        // authentication; the callback receives it back through result.cryptoObject.
        biometricPrompt.authenticate(
            App.context.createPromptInfo(),
            BiometricPrompt.CryptoObject(b.cipher)
        )
    }

    /**
     * The result key must match the one showDialog registers in resultKeys, or the caller never
     * receives the data. The host is finished right after publishing.
     */
    private fun returnUserData(userData: UserData) {
        setFragmentResult(
            "PIN_DECRYPT_DATA_RESULT_KEY",
            bundleOf("PIN_DECRYPT_DATA_KEY" to userData)
        )
        finishHost()
    }

    /**
     * Shows a message-only dialog with no title. Confirming runs the same logout as "forget PIN".
     */
    private fun changeUserClick() {
        mainActivity?.let { activity ->
            val title = getString(R.string.change_user_message)
            val reset = getString(R.string.change_user_confirm)
            val resetClick = ClickableItem(reset) { logoutAndNavigate() }
            val cancel = getString(R.string.change_user_cancel)

            activity.showSimpleDialog(
                message = title,
                positiveButton = resetClick,
                negativeButton = ClickableItem(cancel)
            )
        }
    }

    /**
     * Any exception from startActivity, such as no activity handling the settings intent, is only
     * logged, and the screen stays as it is.
     */
    private fun openSecuritySettings() {
        try {
            startActivity(Intent(Settings.ACTION_SECURITY_SETTINGS))
        } catch (e: Exception) {
            Timber.tag("ENTER_PIN_TAG").d("can't open security settings")
        }
    }

    companion object {

        /**
         * A null host does nothing. isLoginFlow is passed as the IS_LOGIN_FLOW argument; a null
         * value is read back as false by getBoolean. On API 33 and up the result is read with a
         * typed lookup. Older versions read it untyped and use a safe cast. A missing or wrongly
         * typed value calls rejected instead of verified.
         */
        fun showDialog(
            host: FragmentActivity?,
            isLoginFlow: Boolean? = false,
            verified: (UserData) -> Unit,
            rejected: () -> Unit = {},
        ) {
            host?.let {
                it.navigateToDestination(
                    destinationId = R.id.enterPinCodeFragment,
                    args = bundleOf("IS_LOGIN_FLOW" to isLoginFlow),
                    resultKeys = arrayOf("PIN_DECRYPT_DATA_RESULT_KEY"),
                    resultCallback = { _, resultBundle ->
                        val userData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            BundleCompat.getParcelable(resultBundle, "PIN_DECRYPT_DATA_KEY", UserData::class.java)
                        } else {
                            @Suppress("DEPRECATION")
                            resultBundle.getParcelable<Parcelable>("PIN_DECRYPT_DATA_KEY") as? UserData
                        }
                        if (userData != null) verified(userData) else rejected()
                    }
                )
            }
        }
    }
}
