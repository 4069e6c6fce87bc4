/*
 * Drives the profile settings screen, where switches, radio buttons and rows change language,
 * theme, mail subscription, notifications and biometric login, and lead to the password, PIN and
 * account-deletion flows. Each control's listener sends its change to SettingsViewModel, the
 * profile view model or the host activity, then redraws or navigates. Switches set from code use
 * setSwitchSilently, which detaches the listener first so no dialog or view model call fires.
 * onViewCreated fills in the controls before it attaches listeners, and onResume refreshes the
 * biometric and notification switches from the device. The biometric switch turns on only after a
 * prompt backed by a cipher from the view model succeeds.
 */
package com.ixmetix.fast_and_shift.presentation.screen.settings

import app.core.showConfirmDialog
import app.core.showSimpleDialog
import android.Manifest
import android.animation.Animator
import android.content.pm.PackageManager
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewAnimationUtils
import android.widget.CompoundButton
import android.widget.CompoundButton.OnCheckedChangeListener
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.content.res.AppCompatResources
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.base.BaseVmFragment
import app.constants.BiometricAvailability
import app.constants.createBiometricPrompt
import app.constants.createPromptInfo
import com.ixmetix.fast_and_shift.App
import com.ixmetix.fast_and_shift.DrawableIds
import com.ixmetix.fast_and_shift.Destinations
import com.ixmetix.fast_and_shift.ResourceIds2
import com.ixmetix.fast_and_shift.data.model.clean.UserData
import com.ixmetix.fast_and_shift.data.model.request.UpdateProfile
import com.ixmetix.fast_and_shift.databinding.FragmentSettingsBinding
import com.ixmetix.fast_and_shift.presentation.activity.MainActivity
import com.ixmetix.fast_and_shift.presentation.screen.personal_data.PersonalDataFragment
import com.google.android.material.switchmaterial.SwitchMaterial
import app.core.AppState
import app.core.ClickableItem
import app.core.changeLanguage
import app.core.getLanguage
import app.core.openNotificationSettings
import app.core.showPaymentNoticeDialog
import app.lifecycle.flows.collectWhenStarted as collectFlow
import app.lifecycle.flows.dp
import app.lifecycle.flows.dp as dpFloat
import app.lifecycle.flows.setOnSafeClickListener as setOnClick
import javax.crypto.Cipher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.navigation.bottom.navigateToDestination
import org.koin.androidx.viewmodel.ext.android.viewModel
import settings.SettingsViewModel

class SettingsFragment : BaseVmFragment< SettingsViewModel, FragmentSettingsBinding>() {

    override fun getScreenName(): String =
        "profile_settings"
    override val viewModel: SettingsViewModel by viewModel()
    /**
     * Lazy, so the prompt is built on first use, after biometricCallback (declared further down)
     * has been set. A plain initializer here would read that field while it is still null.
     */
    private val biometricPrompt: BiometricPrompt by lazy {
        val executor = ContextCompat.getMainExecutor(App.context)
        createBiometricPrompt(executor, biometricCallback)
    }
    /**
     * The listeners are kept in fields so setSwitchSilently can reattach the same instance after a
     * silent change.
     */
    private val mailSwitchListener = OnCheckedChangeListener { _, isChecked ->
        onMailSwitchChanged(isChecked)
    }
    private val biometricSwitchListener = OnCheckedChangeListener { _, isChecked ->
        toggleBiometric(isChecked)
    }
    private val notificationSwitchListener: OnCheckedChangeListener = OnCheckedChangeListener { _, isChecked ->
        onNotificationSwitchToggled(isChecked)
    }

    companion object {

        /**
         * A null activity does nothing. Otherwise it navigates to the after-language-change
         * destination rather than showing a dialog.
         */
        fun showDialog(activity: AppCompatActivity?) {
            if (activity != null) {
                activity.navigateToDestination(Destinations.afterLanguageChangeScreen)
            }
        }
    }

    /**
     * Runs on every return to the screen, so changes made in system settings (permission,
     * biometric enrollment) show up on the switches.
     */
    override fun onResume() {
        super.onResume()
        val ctx = context ?: return

        // If the view model has no biometric state yet (null), initBiometric is asked to load it,
        // and the result reaches the switch through the biometricEnabled collector. Without
        // biometric hardware the switch is forced off silently.
        if (BiometricAvailability.isAvailable(ctx)) {
            val enabled = viewModel.biometricEnabled.value
            if (enabled == null) viewModel.initBiometric(context)
            else binding.biometricSwitcher.setSwitchSilently(enabled, biometricSwitchListener)
        } else {
            binding.biometricSwitcher.setSwitchSilently(false, biometricSwitchListener)
        }

        binding.notificationSwitcher.setSwitchSilently(
            areNotificationsEnabled(),
            notificationSwitchListener
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // Order matters: the switches get their first values before setupListeners runs. Otherwise
        // setting isChecked here would open the notification dialog or reapply the theme.
        super.onViewCreated(view, savedInstanceState)
        applySwitchTracks()
        restoreMailSwitch()
        syncDarkModeSwitch()
        binding.notificationSwitcher.isChecked = areNotificationsEnabled()
        observeFlows()
        setupListeners()
        syncLanguageRadio()
    }

    private fun logout() {
        viewModel.logout()
    }

    private fun setupListeners() {
        binding.appBar.setOnBackClickListener(::onBackClick)
        binding.radioButtonArm.setOnClick(::selectArmenian)
        binding.radioButtonRus.setOnClick(::selectRussian)
        binding.radioButtonEng.setOnClick(::selectEnglish)
        binding.password.setOnClick(::openPasswordScreen)
        binding.pinCode.setOnClick(::onPinCodeClick)
        binding.deleteAccount.setOnClick(::onDeleteAccountClick)
        binding.mailTextSwitch.setOnCheckedChangeListener(mailSwitchListener)
        // onResume later swaps this for notificationSwitchListener through setSwitchSilently. Both
        // lead to showNotificationDialog.
        binding.notificationSwitcher.setOnCheckedChangeListener(::onNotificationSwitchChanged)
        binding.darkModeSwitcher.setOnCheckedChangeListener(::onDarkModeSwitchChanged)
    }

    private fun selectArmenian(v: View) = applyLanguage("hy")
    private fun selectRussian(v: View) = applyLanguage("ru")
    private fun selectEnglish(v: View) = applyLanguage("en")

    private fun openPasswordScreen(v: View) = navigateTo(Destinations.passwordScreen)

    private fun onPinCodeClick(v: View) = showPinCodeDialog()

    private fun onDeleteAccountClick(v: View) = requestAccountDeletion()

    private fun onNotificationSwitchChanged(
        button: CompoundButton,
        checked: Boolean
    ) = showNotificationDialog(checked)

    private fun onDarkModeSwitchChanged(
        button: CompoundButton,
        checked: Boolean
    ) = applyDarkMode(checked)

    private fun applySwitchTracks() {
        binding.mailTextSwitch.applySwitchTrack()
        binding.notificationSwitcher.applySwitchTrack()
        binding.biometricSwitcher.applySwitchTrack()
        binding.darkModeSwitcher.applySwitchTrack()
    }

    private fun onBackClick(v: View?) {
        finishHost()
    }

    private fun onLoadingChanged(isLoading: Boolean) {
        logoutAndNavigate()
    }

    private fun onBiometricStateChanged(enabled: Boolean?) {
        enabled?.let { setBiometricSwitch(it) }
    }

    /**
     * Below Android 13 there is no runtime notification permission, so notifications count as
     * enabled.
     */
    private fun areNotificationsEnabled() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        hasNotificationPermission() else true

    private fun hasNotificationPermission() = ContextCompat.checkSelfPermission(
        requireContext(), Manifest.permission.POST_NOTIFICATIONS
    ) == PackageManager.PERMISSION_GRANTED

    private fun onMailSwitchChanged(checked: Boolean) {
        setMailSubscription(checked)
    }

    private fun onNotificationSwitchToggled(checked: Boolean) = showNotificationDialog(checked)

    /**
     * A null profile or null getStatement leaves the switch untouched.
     */
    private fun restoreMailSwitch() = binding.apply {
        AppState.profile?.getStatement?.let { hasMail ->
            binding.mailTextSwitch.setSwitchSilently(hasMail, mailSwitchListener)
        }
    }

    /**
     * The listener is attached here, so changing isChecked also runs setMailSubscription. If the
     * state doesn't change (for example off and still no email), the listener is not called. Only
     * the explicit updateProfile below is sent.
     */
    private fun syncMailSwitch() {
        val hasMail = !AppState.profile?.email.isNullOrEmpty()
        binding.mailTextSwitch.isChecked = hasMail
        profileViewModel.updateProfile(UpdateProfile(getStatement = hasMail))
    }

    private fun refreshProfile(): Job = with(binding) {
        profileViewModel.refreshProfile()
    }

    /**
     * Clears the cached history, switches the locale on the activity, stores the code in the view
     * model and reloads the profile. It then re-checks the matching radio button and moves to the
     * after-language-change screen.
     */
    private fun applyLanguage(langCode: String) {
        profileViewModel.history = null
        mainActivity?.changeLanguage(langCode)
        viewModel.updateLanguage(langCode)
        refreshProfile()
        syncLanguageRadio()
        showDialog(mainActivity)
    }

    private fun syncDarkModeSwitch() {
        binding.darkModeSwitcher.isChecked = viewModel.themeMode == AppCompatDelegate.MODE_NIGHT_YES
    }

    /**
     * Any code other than "hy" or "en", including a null activity, selects the Russian button.
     */
    private fun syncLanguageRadio() {
        when (mainActivity?.getLanguage()) {
            "hy" -> binding.radioButtonArm.isChecked = true
            "en" -> binding.radioButtonEng.isChecked = true
            else -> binding.radioButtonRus.isChecked = true
        }
    }

    /**
     * CompoundButton notifies only through its listener, so removing it for the assignment keeps a
     * change made from code from acting like a user tap.
     */
    private fun SwitchMaterial.setSwitchSilently(
        checked: Boolean,
        listener: OnCheckedChangeListener?
    ) {
        setOnCheckedChangeListener(null)
        isChecked = checked
        setOnCheckedChangeListener(listener)
    }

    /**
     * Clearing the track first and invalidating makes the switch drop any cached track and redraw
     * with the resource drawable.
     */
    private fun SwitchMaterial.applySwitchTrack() {
        trackDrawable = null
        trackDrawable = AppCompatResources.getDrawable(context, DrawableIds.switchTrack)
        invalidate()
    }

    /**
     * The cipher is built off the main thread. The prompt and the switch are touched only in Main
     * coroutines, since they are UI calls.
     */
    private fun authenticateWithBiometric() {
        lifecycleScope.launch(Dispatchers.IO) {
            val cipher = viewModel.createCipher(context)
            if (cipher == null) {
                // The listener stays attached, so unchecking here runs toggleBiometric(false),
                // which disables biometric in the view model.
                lifecycleScope.launch(Dispatchers.Main) { binding.biometricSwitcher.isChecked = false }
                return@launch
            }
            lifecycleScope.launch(Dispatchers.Main) {
                biometricPrompt.authenticate(
                    App.context.createPromptInfo(),
                    BiometricPrompt.CryptoObject(cipher)
                )
            }
        }
    }

    /**
     * Any error unchecks the switch through its normal listener, which leads to
     * toggleBiometric(false) and disables biometric in the view model. A failed attempt leaves
     * the prompt open for another try.
     */
    private val biometricCallback = object : BiometricPrompt.AuthenticationCallback() {
        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            super.onAuthenticationError(errorCode, errString)
            binding.biometricSwitcher.isChecked = false
        }

        override fun onAuthenticationFailed() {
            super.onAuthenticationFailed()
        }

        // Credentials are stored only when the result carries a cipher and AppState has both a
        // username and a password. If either is missing, the method returns and the switch stays
        // as it is.
        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            super.onAuthenticationSucceeded(result)
            val cipher = result.cryptoObject?.cipher ?: return
            val userData = AppState.userData?.username
                ?.let { username -> AppState.userData?.password?.let { UserData(username, it) } }
            userData ?: return
            saveBiometricCredentials(cipher, userData)
            // If the switch is already on, this does not call the listener again, because
            // CompoundButton reports only real state changes.
            binding.biometricSwitcher.isChecked = true
        }
    }

    private fun saveBiometricCredentials(cipher: Cipher, userData: UserData) {
        viewModel.enableBiometric(userData, cipher)
    }

    /**
     * A missing balance counts as 0.0. Any positive balance, e.g. 5.0, shows the payment notice
     * and stops before the confirmation dialog.
     */
    private fun requestAccountDeletion() {
        val balance = AppState.balance?.balance ?: 0.0

        if (balance > 0.0) {
            mainActivity.showPaymentNoticeDialog()
            return
        }

        mainActivity?.let { activity ->
            activity.showConfirmDialog(
                message = getString(ResourceIds2.deleteAccountMessage),
                onConfirm = { openDeleteAccountScreen() }
            )
        }
    }

    private fun openDeleteAccountScreen() {
        navigateTo(Destinations.deleteAccountScreen)
    }

    /**
     * Turning on needs a context and available hardware; with no context the method returns and
     * leaves the switch on. Every other path turns the switch off silently and disables biometric
     * in the view model.
     */
    private fun toggleBiometric(enabled: Boolean) {
        if (enabled) {
            val ctx = context ?: return
            if (BiometricAvailability.isAvailable(ctx)) {
                authenticateWithBiometric()
            } else {
                binding.biometricSwitcher.setSwitchSilently(false, biometricSwitchListener)
                viewModel.disableBiometric()
            }
        } else {
            binding.biometricSwitcher.setSwitchSilently(false, biometricSwitchListener)
            viewModel.disableBiometric()
        }
    }

    /**
     * The chosen mode is saved in the view model first, so syncDarkModeSwitch and
     * animateCircularReveal read the new value.
     */
    private fun applyDarkMode(enabled: Boolean) {
        val nightMode = if (enabled) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
        viewModel.themeMode = nightMode
        mainActivity?.applyNightMode(nightMode)
    }

    private fun setBiometricSwitch(enabled: Boolean) {
        binding.biometricSwitcher.setSwitchSilently(enabled, biometricSwitchListener)
    }

    /**
     * Both collectors are tied to viewLifecycleOwner. Each emission from events calls
     * onLoadingChanged, and each non-null biometric state is applied to the switch silently.
     */
    private fun observeFlows() {
        viewModel.events.collectFlow(viewLifecycleOwner, block = ::onLoadingChanged)
        viewModel.biometricEnabled.collectFlow(viewLifecycleOwner, block = ::onBiometricStateChanged)
    }

    /**
     * Turning the subscription on needs a non-empty email in the profile. Without one, the user
     * chooses between going to personal data and undoing the switch.
     */
    private fun setMailSubscription(enabled: Boolean) {
        if (enabled) {
            val email = AppState.profile?.email
            if (!email.isNullOrEmpty()) {
                profileViewModel.updateProfile(UpdateProfile(getStatement = true))
            } else {
                mainActivity?.let { activity ->
                    activity.showConfirmDialog(
                        message = getString(ResourceIds2.emailRequiredMessage),
                        onCancel = { declineMailAndOpenPersonalData() },
                        onConfirm = { revertMailSwitch() }
                    )
                }
            }
        } else {
            profileViewModel.updateProfile(UpdateProfile(getStatement = false))
        }
    }

    /**
     * The listener stays attached, so this also runs setMailSubscription(false) and sends
     * getStatement = false.
     */
    private fun revertMailSwitch() {
        binding.mailTextSwitch.isChecked = false
    }

    /**
     * Unchecks silently, because the update is sent here directly. When personal data closes,
     * syncMailSwitch sets the switch from the email that was entered, if any.
     */
    private fun declineMailAndOpenPersonalData() {
        binding.mailTextSwitch.setSwitchSilently(false, mailSwitchListener)
        profileViewModel.updateProfile(UpdateProfile(getStatement = false))
        openPersonalData()
    }

    /**
     * The switch's vertical position in screen pixels (index 1 of getLocationOnScreen).
     */
    val darkModeSwitchY: Int
        get() {
            val coords = IntArray(2)
            binding.darkModeSwitcher.getLocationOnScreen(coords)
            return coords[1]
        }

    /**
     * Neither button changes the permission here. "Cancel" flips the switch back to its earlier
     * state silently. After "open settings", the next onResume sets the switch from the real
     * permission.
     */
    private fun showNotificationDialog(enabled: Boolean) {
        mainActivity?.let { activity ->
            activity.showSimpleDialog(
                title = getString(if (enabled) ResourceIds2.notificationsEnableTitle else ResourceIds2.notificationsDisableTitle),
                message = getString(if (enabled) ResourceIds2.notificationsEnableMessage else ResourceIds2.notificationsDisableMessage),
                positiveButton = ClickableItem(getString(ResourceIds2.openSettings)) { openAppSettings() },
                negativeButton = ClickableItem(getString(ResourceIds2.notificationsCancel)) {
                    setNotificationSwitchInverse(enabled)
                }
            )
        }
    }

    private fun openAppSettings() {
        mainActivity?.openNotificationSettings()
    }

    /**
     * Passing the new state and inverting it restores the value the user had before the tap.
     */
    private fun setNotificationSwitchInverse(enabled: Boolean) {
        binding.notificationSwitcher.setSwitchSilently(!enabled, notificationSwitchListener)
    }

    private fun openPersonalData() {
        PersonalDataFragment.show(mainActivity) { syncMailSwitch() }
    }

    /**
     * The positive button logs the user out; the negative one only closes the dialog.
     */
    private fun showPinCodeDialog() {
        mainActivity?.let { activity ->
            activity.showSimpleDialog(
                title = getString(ResourceIds2.pinCodeTitle),
                message = getString(ResourceIds2.pinCodeMessage),
                positiveButton = ClickableItem(getString(ResourceIds2.pinCodeConfirm)) { logout() },
                negativeButton = ClickableItem(getString(ResourceIds2.pinCodeCancel))
            )
        }
    }

    /**
     * Shows the theme snapshot over the screen, then shrinks it as a circle from radius height
     * down to 11dp over 500 ms. The overlay is hidden when the animation ends.
     */
    fun animateCircularReveal(
        themeIcon: BitmapDrawable,
        y: Int,
        width: Int,
        height: Int
    ) {
        binding.animationView.isVisible = true
        binding.animationView.background = themeIcon

        // The centre sits 23dp below y. Horizontally it sits 43dp in from the right edge in night
        // mode and 65dp otherwise. For example, with width 1080 px and 1dp = 3 px, that is 951 or
        // 885.
        val startY = y + 12.dp + 11.dp

        val startX =
            if (viewModel.themeMode == AppCompatDelegate.MODE_NIGHT_YES) width - 32.dp - 11.dp
            else width - 32.dp - 33.dp

        val revealAnimator = ViewAnimationUtils.createCircularReveal(
            binding.animationView,
            startX,
            startY,
            height.toFloat(),
            11f.dpFloat
        )
        revealAnimator.duration = 500L

        revealAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                binding.animationView.isGone = true
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })

        revealAnimator.start()
    }
}
