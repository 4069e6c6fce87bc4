/*
 * Drives the selfie step of identification. When the view is created it starts identification and
 * collects a session token, which is used to initialise the liveness SDK with a license and then
 * to create a server session. The continue button is enabled only when that session has succeeded
 * and the agreement box is ticked. Clicking the button makes sure camera permission is granted,
 * then adds a capture fragment whose result comes back through a fragment result listener. The
 * captured media is forwarded to IdentificationFragment when a token was stored, and failures are
 * logged to analytics or shown in error dialogs.
 */
package com.ixmetix.fast_and_shift.presentation.screen.login.identification

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.base.BaseVmFragment
import com.ixmetix.fast_and_shift.AnalyticsEvents
import com.ixmetix.fast_and_shift.ColorIds
import com.ixmetix.fast_and_shift.ResourceIds
import com.ixmetix.fast_and_shift.StringIds
import com.ixmetix.fast_and_shift.StringResources
import com.ixmetix.fast_and_shift.databinding.FragmentTakeSelfieBinding
import com.ixmetix.fast_and_shift.presentation.screen.web_view.PrivacyWebFragment
import com.zenmebex.liveness.sdk.core.LivenessSdk
import com.zenmebex.liveness.sdk.core.ResultCallback
import com.zenmebex.liveness.sdk.exceptions.OzException
import com.zenmebex.liveness.sdk.network.ServerAuthConfig
import config.ColorOptions
import app.config.ColorSpec
import customization.UiCustomization
import app.core.openAppSettings
import app.core.showErrorDialog
import app.core.showGoToSettingsDialog as showPermissionDeniedDialog
import app.lifecycle.flows.collectLatestWhenStarted
import app.lifecycle.flows.setClickableLink
import app.lifecycle.flows.setOnSafeClickListener as setOnClick
import app.identification.IdentificationViewModel
import source.LicenseSource
import license.License
import liveness.ui.LivenessFragment
import app.attempt.ActionType
import app.attempt.LocaleSource
import app.attempt.MediaSource
import app.navigation.bottom.navigateToDestination
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class TakeSelfieFragment : BaseVmFragment<IdentificationViewModel, FragmentTakeSelfieBinding>() {
    override fun getScreenName(): String = "identification_take_selfie"
    val showBackButton: Boolean = true
    override val viewModel: IdentificationViewModel by viewModel()

    companion object {
        fun launch(activity: FragmentActivity?) {
            activity?.navigateToDestination(ResourceIds.takeSelfieFragment)
        }
    }

    /**
     * This is registered as a field initialiser, so it exists before the fragment starts. On
     * denial the dialog offers a way to open the app settings instead of asking again.
     */
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                mainActivity?.let { AnalyticsEvents.logPermission(it, true, AnalyticsEvents.PermissionType.Camera) }
                openCaptureFragment()
            } else {
                mainActivity?.let { AnalyticsEvents.logPermission(it, false, AnalyticsEvents.PermissionType.Camera) }
                mainActivity?.showPermissionDeniedDialog(
                    getString(StringResources.cameraPermissionDenied)
                ) { mainActivity?.openAppSettings() }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupPrivacyPolicy()
        setupListeners()
        observeViewModel()

        viewModel.startIdentification()
    }

    private fun setupListeners() = binding.run {
        appBar.setOnBackClickListener { finishHost() }
        continueButton.setOnClick {
            trackClick("selfie_start_click")
            requestCameraPermission()
        }
        // The button needs both the ticked box and viewModel.isSuccess. SdkSessionCallback handles
        // the opposite order, where the session succeeds after the box was already ticked.
        agreeCheckBox.setOnCheckedChangeListener { _, isChecked ->
            continueButton.isEnabled = isChecked && viewModel.isSuccess
        }
    }

    private fun setupPrivacyPolicy() = binding.run {
        val text = getString(StringResources.privacyPolicyText)
        val clickableText = getString(StringResources.privacyPolicyLink)
        privacyPolicy.setClickableLink(text, clickableText) {
            PrivacyWebFragment.show(mainActivity, PrivacyWebFragment.PageType.PrivacyPolicy)
        }
    }

    private fun observeViewModel() = binding.run {
        val loadingLayout = loadingView.loadingView
        viewModel.connectionStatus.observe(viewLifecycleOwner) { state -> handleLoadingState(state, loadingLayout) }
        // Each token emitted while the view is at least started is passed to onSessionIdReceived,
        // and every non-null token runs the SDK setup again.
        viewModel.fetchToken().collectLatestWhenStarted(viewLifecycleOwner) { s -> onSessionIdReceived(s) }
    }

    private fun requestCameraPermission() {
        // When permission is already granted, the capture opens directly and the launcher is
        // skipped, so no permission event is logged to analytics.
        if (hasCameraPermission()) openCaptureFragment()
        else permissionLauncher.launch(Manifest.permission.CAMERA)
    }

    private fun onSessionIdReceived(s: String?) {
        // The token is stored even when it is null, so handleMediaResult later treats a missing
        // token as a failed identification.
        viewModel.resultText = s
        if (s != null) {
            startLivenessCheck(s)
        } else {
            mainActivity?.showErrorDialog(getString(StringResources.sessionUnavailable))
        }
    }

    /**
     * Adds the capture screen over the container; it removes itself when the check finishes, and
     * this fragment, still alive, receives the result.
     */
    private fun openCaptureFragment() {
        mainActivity?.supportFragmentManager?.beginTransaction()
            ?.add(ResourceIds.fragmentContainer, LivenessFragment.newInstance(listOf(ActionType.Selfie)))
            ?.commit()

        // The listener is tied to this fragment's lifecycle and is called once it is started.
        mainActivity?.supportFragmentManager?.setFragmentResultListener(
            LivenessSdk.Keys.RESULT_REQUEST,
            this@TakeSelfieFragment,
        ) { _, bundle ->
            if (bundle.getInt(LivenessSdk.Keys.STATE)
                == Activity.RESULT_OK
            ) {
                handleCaptureBundle(bundle)
            } else {
                // Any state other than RESULT_OK is only logged as a failure with the reason
                // "unknown"; no dialog is shown.
                mainActivity?.let { AnalyticsEvents.logVerificationFail(it, "unknown") }
            }
        }
    }

    private fun handleCaptureBundle(bundle: Bundle) {
        // On API 33 and above the typed getter is used. Older versions use the untyped lookup with
        // a cast, and a value of the wrong type becomes null instead of throwing.
        val mediaSources: Array<MediaSource>? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelableArray(
                    LivenessSdk.Keys.VERIFICATION_RESULT,
                    MediaSource::class.java,
                )
            } else {
                try {
                    @Suppress("DEPRECATION")
                    bundle[LivenessSdk.Keys.VERIFICATION_RESULT] as Array<MediaSource>
                } catch (e: ClassCastException) {
                    null
                }
            }
        val errorString = bundle.getString(LivenessSdk.Keys.MESSAGE)
        handleMediaResult(mediaSources, errorString)
    }

    private fun handleMediaResult(mediaResult: Array<MediaSource>?, errorString: String?) {
        // The order of the branches decides the outcome. An SDK error message wins even if media
        // was returned; otherwise a stored token is required. For example, with no message and a
        // token of "abc", IdentificationFragment opens with mediaResult, which may itself be null.
        when {
            errorString != null -> {
                mainActivity?.let { AnalyticsEvents.logVerificationFail(it, errorString) }
            }

            viewModel.resultText != null -> {
                IdentificationFragment.open(mainActivity, mediaResult)
            }

            else -> {
                mainActivity?.let { AnalyticsEvents.logVerificationFail(it, getString(StringResources.identificationFailed)) }
            }
        }
    }

    private fun startLivenessCheck(sessionId: String) {
        try {
            // If mainActivity is null, nothing is initialised and no error is shown.
            mainActivity?.let {
                LivenessSdk.init(
                    it, listOf(
                        LicenseSource.Resource(StringIds.livenessLicense)
                    ),
                    object : ResultCallback<License> {
                        override fun onSuccess(licenseInfo: License) {
                            // The session is created only after license initialisation succeeds,
                            // and it authenticates with the session id taken from the token.
                            LivenessSdk.createSession(
                                ServerAuthConfig.create(
                                    "https://prod.singapore.zenmebex.com",
                                    sessionId
                                ), SdkSessionCallback(this@TakeSelfieFragment)
                            )
                        }

                        override fun onFailure(ozException: OzException) {
                            val message = getString(StringResources.livenessError)
                            mainActivity?.showErrorDialog(message)
                        }
                    }
                )
            }
        } catch (e: Exception) {
            // This catches only exceptions thrown synchronously by init; failures reported later
            // arrive through onFailure instead.
            mainActivity?.showErrorDialog(getString(StringResources.livenessError))
        }
    }

    private fun hasCameraPermission() =
        ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED

    /**
     * Holds the fragment so the session result can update its view model and views after the
     * asynchronous SDK call.
     */
    private class SdkSessionCallback(private val fragment: TakeSelfieFragment) : ResultCallback<Unit> {
        override fun onSuccess(serverSession: Unit) {
            // The checkbox listener reads this flag, so ticking the box later also enables the
            // button.
            fragment.viewModel.isSuccess = true
            fragment.binding.run { if (agreeCheckBox.isChecked) continueButton.isEnabled = true }
            configureSdk()
        }

        override fun onFailure(ozException: OzException) {
            fragment.mainActivity?.showErrorDialog(fragment.getString(StringResources.livenessError))
        }

        private fun configureSdk() {
            LivenessSdk.settings.apply {
                setLocaleSource(LocaleSource.Default)
                // A new customization object is set and then read back through getCustomization to
                // set the profile name on the instance the settings hold.
                val uiCustomization = UiCustomization()
                ColorOptions().options(ColorSpec.ResourceColor(ColorIds.livenessColor))
                setCustomization(uiCustomization)
                val customization: UiCustomization = getCustomization()
                customization.getProfile().setName("Kotlin Sample")
                setEnabled(false)
            }
        }
    }
}
