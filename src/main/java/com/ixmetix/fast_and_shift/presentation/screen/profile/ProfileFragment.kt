/*
 * Shows the user's profile screen. Once the view exists, it asks the view model to reload the
 * profile and then renders the name, the ixmeTixId and a status line whose text, color, badge and
 * tap action depend on profileType and AppState.isRefreshing. Data flows from
 * ProfileViewModel.profileState through bindProfile into bindVerificationState. authFlow triggers
 * logout navigation, and refreshFlow opens a dialog pointing to notification settings. Menu rows
 * are wired once in setupClickListeners; most dialog helpers return early when getMainActivity()
 * is null, while screen launchers receive that possibly null value as is. Several visibilities
 * come from the global AppState read at bind or setup time, not from observed flows.
 */
package com.ixmetix.fast_and_shift.presentation.screen.profile

import app.core.openNotificationSettings
import app.core.showCopyDialogWithTitle
import app.core.showCopyDialog
import app.core.showReferralOptionsDialog
import app.core.showSelectionDialog
import app.core.showConfirmDialog
import app.core.showSimpleDialog
import app.ui.adapter.SelectionItem
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.base.BaseVmFragment
import app.core.AppState
import app.core.ClickableItem
import app.core.DialogUtils
import app.lifecycle.flows.collectWhenStarted
import app.util.copyText
import app.lifecycle.flows.hideKeyboard
import app.lifecycle.flows.setOnSafeClickListener as setClick
import timber.log.Timber
import app.loyalty.getLevelBadge
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.screen.BankingScreen
import app.util.copyToClipboard
import app.profile.ProfileViewModel
import com.ixmetix.fast_and_shift.AnalyticsEvents
import com.ixmetix.fast_and_shift.App
import com.ixmetix.fast_and_shift.ColorIds
import com.ixmetix.fast_and_shift.Destinations
import com.ixmetix.fast_and_shift.DrawableIds
import com.ixmetix.fast_and_shift.ResourceIds2
import com.ixmetix.fast_and_shift.data.model.response.Profile
import com.ixmetix.fast_and_shift.databinding.FragmentProfileBinding
import com.ixmetix.fast_and_shift.presentation.screen.fastex.CardAutoReplenishHistoryFragment
import com.ixmetix.fast_and_shift.presentation.screen.login.identification.TakeSelfieFragment
import com.ixmetix.fast_and_shift.presentation.screen.my_loyalty_program.LoyaltyChampionFragment
import com.ixmetix.fast_and_shift.presentation.screen.personal_data.PersonalDataFragment
import com.ixmetix.fast_and_shift.presentation.screen.pin_code.EnterPinCodeFragment
import com.ixmetix.fast_and_shift.presentation.screen.powerfull.PowerfullFragment
import com.ixmetix.fast_and_shift.presentation.screen.referral_program.MyReferralsFragment
import com.ixmetix.fast_and_shift.presentation.screen.settings.SettingsFragment
import com.ixmetix.fast_and_shift.presentation.screen.web_view.PrivacyWebFragment

/**
 * Pairs ProfileViewModel with FragmentProfileBinding through BaseVmFragment and also implements
 * BankingScreen.
 */
class ProfileFragment : BaseVmFragment<ProfileViewModel, FragmentProfileBinding>(), BankingScreen {

    /**
     * Fills the version label by formatting a literal version text through the appVersionFormat
     * string resource.
     */
    fun bindVersion(showLoading: Boolean = true) {
        binding.appVersion.text = getString(ResourceIds2.appVersionFormat, "4.11.1")
    }

    /**
     * Resolved lazily by Koin's viewModel() delegate on first access, scoped to this fragment.
     */
    override val viewModel: ProfileViewModel by viewModel()

    /**
     * The getter returns true on every read, so the bottom navigation is reported as enabled on
     * this screen.
     */
    val isBottomNavEnabled: Boolean
        get() = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The reload is requested before any collector is registered; results still reach
        // bindProfile once observeViewModel starts collecting profileState.
        viewModel.refreshProfile()
        // The loyalty row's visibility is read from AppState once here and is not re-evaluated
        // when a new profile arrives.
        updateLoyaltyVisibility()
        observeViewModel()
        setupClickListeners()
        bindVersion()
        // Runs last, after the collectors in observeViewModel are registered.
        checkNotificationPermission()
    }

    /**
     * Fixed identifier this screen hands to the base class.
     */
    override fun getScreenName(): String = "navigation_profile"

    private fun observeViewModel(){

        // Every emitted profile, including null, is rendered through bindProfile for as long as
        // the view lifecycle owner collects.
        viewModel.profileState.collectWhenStarted(viewLifecycleOwner) { profile ->
            bindProfile(profile)
        }

        // Any authFlow emission logs a logout event only if an activity is available, but
        // logoutAndNavigate runs either way.
        viewModel.authFlow.collectWhenStarted(viewLifecycleOwner) {
            getMainActivity()?.let { AnalyticsEvents.logLogout(it) }
            logoutAndNavigate()
        }

        // Each refreshFlow emission shows a dialog whose positive button opens notification
        // settings, looking up the activity again at click time; Cancel is given no click action.
        viewModel.refreshFlow.collectWhenStarted(viewLifecycleOwner) {
            getMainActivity()?.let { activity ->
                activity.showSimpleDialog(
                    title = getString(ResourceIds2.notificationPermissionTitle),
                    message = getString(ResourceIds2.notificationPermissionMessage),
                    positiveButton = ClickableItem(
                        text = getString(ResourceIds2.goToSettings),
                        onClickListener = { getMainActivity()?.openNotificationSettings() }
                    ),
                    negativeButton = ClickableItem(
                        text = getString(ResourceIds2.cancel),
                    )
                )
            }
        }
    }

    /**
     * displayName falls back to username only when it is null, not when it is empty; a null
     * profile leaves both labels empty.
     */
    private fun bindProfile(profile: Profile?) {
        binding.userName.text = profile?.displayName ?: profile?.username
        binding.fsId.text = profile?.ixmeTixId
        Timber.tag("OzLiveness").d("initProfileData");
       bindVerificationState(profile)
    }

    /**
     * Sets blockchain row visibility first, then picks status styling by profileType.
     */
    private fun bindVerificationState(profile: Profile?) {

        Timber.tag("OzLiveness").d("Profile Screen, profile?.profileType = ${profile?.profileType}")

        val appState = AppState
        // True only when walletXResponse exists and migrateOption is exactly false; a null
        // response or a null migrateOption hides both blockchain rows.
        val shouldShowBlockChain = appState.walletXResponse?.migrateOption == false


        binding.myBlockChainAddressLine.visibility = if (shouldShowBlockChain) View.VISIBLE else View.GONE
        binding.myBlockChainAddress.visibility = if (shouldShowBlockChain) View.VISIBLE else View.GONE

        // Placed after the blockchain rows so they update even for a null profile; a null profile
        // or profileType leaves the status line as previously bound.
        val profileType = profile?.profileType ?: return

        // Only the exact strings "verified" and "identified" get their own branches; any other
        // value, including unknown types, is treated as not identified.
        when (profileType) {
            "verified" -> {
                // For verified users, AppState.isRefreshing chooses loyalty styling: the level
                // badge, a color state list, the underline, and a tap that opens the loyalty
                // program.
                if (appState.isRefreshing) {
                    setLoyaltyIcon(true)
                    binding.statusTv.setTextColor(resources.getColorStateList(ColorIds.loyaltyStatusColor, null))
                    binding.statusTvUnderline.visibility = View.VISIBLE
                    binding.statusTv.text = getString(ResourceIds2.loyaltyStatus)
                    binding.statusTv.setClick { openLoyaltyProgram() }
                } else {
                    setLoyaltyIcon(false)
                    binding.statusTv.setTextColor(resources.getColor(ColorIds.statusColor, null))
                    binding.statusTvUnderline.visibility = View.GONE
                    binding.statusTv.text = getString(ResourceIds2.verifiedStatus)
                }
                // Verified users never see the identification prompt row.
                binding.identifyLayout.visibility = View.GONE
                binding.identificationDivider.visibility = View.GONE
            }
            "identified" -> {
                setLoyaltyIcon(false)
                binding.statusTv.setTextColor(resources.getColor(ColorIds.statusColor, null))
                binding.statusTvUnderline.visibility = View.GONE
                binding.statusTv.text = getString(ResourceIds2.identifiedStatus)
                // Identified users get a different tap action, showVerificationOptions, instead of
                // the selfie popup.
                binding.statusTv.setClick { showVerificationOptions() }
                binding.identifyLayout.visibility = View.GONE
                binding.identificationDivider.visibility = View.GONE
            }
            else -> {
                setLoyaltyIcon(false)
                binding.statusTv.setTextColor(resources.getColor(ColorIds.statusColor, null))
                binding.statusTvUnderline.visibility = View.GONE
                binding.statusTv.text = getString(ResourceIds2.notIdentifiedStatus)
                // In this branch, both the status text and the identify row open the same
                // identification popup.
                binding.statusTv.setClick {
                    Timber.tag("OzLiveness").d("Profile Screen, activeUserTv click")
                    showIdentificationPopup()
                }
                binding.identifyLayout.isVisible = true
                binding.identifyLayout.setClick {
                    Timber.tag("OzLiveness").d("Profile Screen, identifyLayout click")
                    showIdentificationPopup()}
                binding.identificationDivider.isVisible = true
            }
        }
    }
    private fun setupClickListeners() {

        binding.settings.setClick { openSettings() }

        binding.myLoyaltyProgram.setClick { openLoyaltyProgram() }

        // Tapping the row copies the text currently shown in fsId.
        binding.fsIdLayout.setClick {
            binding.fsId.copyText()
        }

        binding.personalData.setClick { openPersonalData() }

        binding.myBlockChainAddress.setClick { onBlockchainAddressClicked() }

        binding.referral.setClick { showReferralOptions() }

        // The auto-payment row and its divider are shown only if fastExResponse is non-null when
        // listeners are set up; later changes are not picked up.
        if (AppState.fastExResponse != null) {
            binding.autoPayment.isVisible = true
            binding.autoPaymentLine.isVisible = true
            binding.autoPayment.setClick {
                CardAutoReplenishHistoryFragment.show(getMainActivity())
            }
        } else {
            binding.autoPayment.isVisible = false
            binding.autoPaymentLine.isVisible = false
        }

        binding.defaultPaymentMethod.setClick { openDefaultPaymentMethod() }
        binding.carsAndFines.setClick { openCarsAndFines() }
        binding.powerfull.setClick { openPowerfull() }
        binding.beneficiaries.setClick { openBeneficiaries() }
        binding.contactUs.setClick { openContactUs() }
        binding.helpText.setClick { openHelp() }
        binding.termsConditions.setClick { PrivacyWebFragment.show(getMainActivity()) }
        binding.logOut.setClick { logOut() }
    }

    /**
     * A non-empty decrypted value opens a two-option dialog; a null or empty one goes straight to
     * copying the wallet address.
     */
    private fun onBlockchainAddressClicked() {
        val privateKey = viewModel.decryptWalletAddress()
        if (!privateKey.isNullOrEmpty()) {
            showPrivateKeyOptions(privateKey)
        } else {
            copyWalletAddress()
        }
    }

    private fun hasNotificationPermission(): Boolean {
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (Tiramisu); on older
        // versions notifications count as allowed.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(
                App.context,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            true
        }
    }

    private fun checkNotificationPermission() {
        // Only a missing permission makes the view model run checkStaleData.
        if (!hasNotificationPermission()) {
            viewModel.checkStaleData()
        }
    }

    /**
     * Confirming the prompt opens the selfie screen.
     */
    private fun showIdentificationPopup() {
       Timber.tag("OzLiveness").e("Profile Screen: showIdentificationPopup");
        (getMainActivity() ?: return).showConfirmDialog(
            title = getMainActivity()?.getString(ResourceIds2.identificationPrompt).toString(),
            onConfirm = { openTakeSelfie() }
        )
    }

    private fun openTakeSelfie(){
        TakeSelfieFragment.launch(getMainActivity())
    }

    private fun showReferralOptions() {
        (getMainActivity() ?: return).showReferralOptionsDialog(
            onClickMyReferralLink = { shareReferralCode() },
            onClickMyReferrals = { openMyReferrals() }
        )
    }

    private fun shareReferralCode() {
        // The referral menu click is tracked before AppState.installUrl is read once; the dialog's
        // action shares that same value.
        trackClick("referral_menu_click")
        val url = AppState.installUrl
        (getMainActivity() ?: return).showCopyDialog(url) {
            launchShareIntent(url)
        }
    }

    /**
     * Builds a plain-text ACTION_SEND intent with a subject, then wraps it in a chooser titled
     * shareVia so the user picks the target app.
     */
    private fun launchShareIntent(url: String) {
        trackClick("share_referral_click")
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, getString(ResourceIds2.referralShareSubject))
            putExtra(Intent.EXTRA_TEXT, url)
        }
        startActivity(Intent.createChooser(intent, getString(ResourceIds2.shareVia)))
    }

    private fun openMyReferrals() {
        MyReferralsFragment.navigate(getMainActivity())
    }

    /**
     * Offers two actions: the private key goes through PIN verification first, while the wallet
     * address is copied without it.
     */
    private fun showPrivateKeyOptions(privateKey: String) {
        val items = listOf(
            SelectionItem(ResourceIds2.privateKey, DrawableIds.privateKeyIcon) {
                verifyPinForPrivateKey(privateKey)
            },
            SelectionItem(ResourceIds2.walletAddress, DrawableIds.walletAddressIcon) {
                copyWalletAddress()
            }
        )
        (getMainActivity() ?: return).showSelectionDialog(
            titleRes = ResourceIds2.blockchainAddress,
            items = items
        )
    }

    private fun verifyPinForPrivateKey(privateKey: String) {
        // The value passed to the verified callback is ignored; the copy dialog appears only after
        // the PIN check reports success.
        EnterPinCodeFragment.showDialog(getMainActivity(), verified = { _ ->
            copyPrivateKey(privateKey)
        })
    }

    private fun copyPrivateKey(privateKey: String) {
        (getMainActivity() ?: return).showCopyDialogWithTitle(getString(ResourceIds2.privateKey), privateKey) {
            copyPrivateKeyToClipboard(privateKey)
        }
    }

    private fun copyPrivateKeyToClipboard(privateKey: String) {
        // If the fragment has no context, nothing is copied.
        context?.copyToClipboard(privateKey)
    }

    private fun logOut() {
        getMainActivity()?.let {
            // signOut is called only after the user confirms; cancelling does nothing here.
            it.showConfirmDialog(
                title = getString(ResourceIds2.logOutConfirmation)
            ) {
                viewModel.signOut()
            }
        }
    }

    /**
     * Opens the beneficiaries destination through the base navigateTo.
     */
    private fun openBeneficiaries() {
        navigateTo(Destinations.beneficiaries)
    }

    private fun openCarsAndFines() {
        navigateTo(Destinations.carsAndFines)
    }

    private fun openContactUs() {
        navigateTo(Destinations.contactUs)
    }

    private fun openDefaultPaymentMethod() {
        navigateTo(Destinations.defaultPaymentMethod)
    }

    private fun openHelp() {
        navigateTo(Destinations.help)
    }

    /**
     * Hides the keyboard before showing the settings dialog.
     */
    private fun openSettings() {
        getMainActivity()?.hideKeyboard()
        SettingsFragment.showDialog(getMainActivity())
    }

    private fun copyWalletAddress() {

        // Returns without feedback when there is no walletXResponse or no walletAddress, so the
        // tap then has no visible effect.
        val walletAddress = AppState.walletXResponse?.walletAddress ?: return

        (getMainActivity() ?: return).showCopyDialogWithTitle(getString(ResourceIds2.walletAddress), walletAddress) {
            copyWalletAddressToClipboard(walletAddress)
        }
    }

    private fun copyWalletAddressToClipboard(walletAddress: String) {
        // If the fragment has no context, nothing is copied.
        context?.copyToClipboard(walletAddress)
    }

    private fun openPersonalData() {
        PersonalDataFragment.show(getMainActivity())
    }

    private fun openLoyaltyProgram() {
        LoyaltyChampionFragment.show(getMainActivity())
    }

    private fun openPowerfull(){
        // The Powerfull screen opens only when an activity is available.
        getMainActivity()?.let {
            PowerfullFragment.open(it)
        }
    }

    /**
     * The loyalty row and its underline follow AppState.isRefreshing, the same flag that chooses
     * loyalty styling for verified users.
     */
    private fun updateLoyaltyVisibility() {
        binding.myLoyaltyProgram.isVisible = AppState.isRefreshing
        binding.myLoyaltyProgramUnderline.isVisible = AppState.isRefreshing
    }

    private fun setLoyaltyIcon(loyaltyEnable: Boolean) {
        // The badge comes from AppState.profile's loyaltyLevel, not from the profile passed to
        // bindProfile; passing false clears every compound drawable on statusTv.
        if (loyaltyEnable) {
            val profile: Profile? = AppState.profile
            val loyaltyIcon = context.getLevelBadge(profile?.loyaltyLevel)
            binding.statusTv.setCompoundDrawablesWithIntrinsicBounds(null, null, loyaltyIcon, null)
        } else {
            binding.statusTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
    }

}
