/*
 * Runs a screen where the user enters a one-time code sent to a phone or email address. It shows
 * where the code was sent, runs a 60-second resend countdown on the main-thread handler, and asks
 * the SMS user-consent API to watch for an incoming message. A receiver registered in onStart and
 * unregistered in onStop passes the consent intent to smsLauncher. The result from smsLauncher is
 * searched for six digits, which are written into the pin field. Completing the code or pressing
 * resend publishes a fragment result and finishes the host, and subclasses may override both of
 * those steps.
 */
package com.ixmetix.fast_and_shift.presentation.screen.verification

import com.ixmetix.fast_and_shift.ColorIds
import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import app.base.BaseVmFragment
import com.ixmetix.fast_and_shift.AnalyticsEvents
import com.ixmetix.fast_and_shift.ResourceIds
import com.ixmetix.fast_and_shift.databinding.FragmentVerificationBinding
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.auth.api.phone.SmsRetrieverClient
import app.lifecycle.flows.collectWhenStarted as collectWhenStartedDefault
import app.lifecycle.flows.showKeyboard as focusAndShowKeyboard
import app.lifecycle.flows.getFragmentString as getStringFrom
import app.lifecycle.flows.setRangeTextColor
import app.lifecycle.flows.runOnFragmentDelayed as runDelayed
import app.lifecycle.flows.setOnSafeClickListener as setOnClickDebounced
import app.lifecycle.flows.onTextChanged as setOnTextChanged
import app.lifecycle.flows.setOnTextCompleted
import timber.log.Timber
import app.constants.VerificationType
import sms.SmsRetrieverReceiver
import verification.VerificationBase
import java.util.regex.Pattern

/**
 * VM supplies verificationType. B must be the verification binding, so that pin, subtitle,
 * resendButton and phoneText exist for every subclass.
 */
abstract class OtpVerificationFragment<
        VM:VerificationBase,
        B : FragmentVerificationBinding
        > : BaseVmFragment<VM, B>(){

    // supportsBackNav is a constant true, so status bar padding is always applied.
    override fun shouldApplyStatusBarPadding(): Boolean = supportsBackNav

    private val supportsBackNav: Boolean = true
    // Bound to the main looper, so countdown ticks run on the UI thread and may touch views.
    private val mainHandler = Handler(Looper.getMainLooper())

    // Seconds remaining before resend is allowed. It is set to 60 in onViewCreated and in
    // resetCountdown, and counted down to 0 by tickCountdown.
    private var secondsLeft = 0
    // Registered as a property initializer because the Activity Result API requires registration
    // before the fragment is created. A result is only used when it is RESULT_OK with data.
    private val smsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                val message = result.data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                // May be null when the message has no six-digit run, which leaves the pin field
                // empty.
                val code = extractOtpCode(message)

                Timber.tag("otp").d("current text = ${binding.pin.text}, code is : $code")

                binding.pin.setText(code)
            }
        }


    private fun highlightPlusSign() = with(binding) {
        // Colours the twelve characters starting at the first plus sign: the sign itself and the
        // eleven characters after it.
        val start = subtitle.text.indexOf("+")
        val end = subtitle.text.indexOf("+") + 12
        subtitle.setRangeTextColor(subtitle.text.toString(), ColorIds.highlight, start, end)
    }


    // The when covers the three VerificationType cases, and EvocaLoan is rendered the same way as
    // Phone.
    private fun renderDestination() = when (val type = viewModel.verificationType) {
        is VerificationType.EvocaLoan -> showPhoneDestination(type.value)
        is VerificationType.Email -> showEmailDestination(type.value)
        is VerificationType.Phone -> showPhoneDestination(type.value)
    }


    // Does nothing and returns null when mainActivity is absent. Otherwise it clears the error
    // label and the pin's error.
    private fun clearPinInput() = mainActivity?.let {
        binding.label.text = null
        binding.pin.error = null
    }

    private fun startCountdown() {
        mainHandler.post(countdownTask)
    }

    private fun extractOtpCode(message: CharSequence?): String? {
        // Finds the first run of six digits anywhere in the text. For example, "Your code 482913."
        // yields "482913".
        val pattern = Pattern.compile("(|^)\\d{6}") // matches 6-digit number
        val matcher = message?.let { pattern.matcher(it) }
        return if (matcher?.find() == true) matcher.group(0) else null
    }

    // Restarts the countdown at 60, disables resend until tickCountdown reaches 0, posts a tick
    // immediately, and clears both errors and the typed code.
    private fun resetCountdown() = with(binding) {
        secondsLeft = 60
        resendButton.apply {
            isEnabled = false
            isClickable = false
            setText(ResourceIds.resendDisabledLabel)
        }
        phoneText.isEnabled = false
        startCountdown()
        clearPinInput()
        pin.text = null
    }

    // A single Runnable instance, so removeCallbacks can cancel it by identity.
    private val countdownTask = Runnable {
        tickCountdown()
    }

    // Any edit clears a shown error. Resend clicks go through the debounced listener.
    private fun bindViewListeners(): View = with(binding) {
        appBar.setOnBackClickListener { this@OtpVerificationFragment.finishHost() }
        setOnTextCompleted(pin) { code ->
            onCodeCompleted(code)
        }
        pin.setOnTextChanged { clearPinInput() }
        resendButton.setOnClickDebounced { onResendRequested() }
    }

    // Assigned in onStart and kept so that onStop can unregister the same instance.
    private var smsReceiver: SmsRetrieverReceiver? = null




    // Starting at 60, the first tick shows "00:59". At 11 the display becomes "00:10", at 10 it
    // becomes "00:09", and at 1 it becomes "00:00". The next tick, at 0, shows "01:00", re-enables
    // resend and stops rescheduling.
    private fun tickCountdown() {
        when {
            secondsLeft >= 11 -> {
                secondsLeft--
                setResendCountdownText("00:$secondsLeft")
                mainHandler.postDelayed(countdownTask, 1000)
            }
            secondsLeft in 1..10 -> {
                secondsLeft--
                setResendCountdownText("00:0$secondsLeft")
                mainHandler.postDelayed(countdownTask, 1000)
            }
            else -> {
                setResendCountdownText("01:00")
                binding.resendButton.apply {
                    isEnabled = true
                    isClickable = true
                    setText(ResourceIds.resendEnabledLabel)
                }
                binding.phoneText.isEnabled = true
                mainHandler.removeCallbacks(countdownTask)
            }
        }
    }

    private fun showEmailDestination(email: String?) = with(binding) {
        val format = getStringFrom(ResourceIds.emailSentFormat)
        subtitle.text = format.format(email)
    }

    private fun showPhoneDestination(telNumber: String?) = with(binding) {
        val format = getStringFrom(ResourceIds.phoneSentFormat)
        subtitle.text = format.format(telNumber)
        highlightPlusSign()
    }

    private fun setResendCountdownText(seconds: String) {
        // Ticks keep running while the view is not resumed, but the text is only written when it
        // is.
        if (view != null && viewLifecycleOwner.lifecycle.currentState == Lifecycle.State.RESUMED) {
            binding.phoneText.text = seconds
        }
    }

    // Shows the message in the label rather than on the pin, and logs both an OTP failure and a
    // registration failure event.
    private fun showError(appError: String) = with(binding) {
        val errorText = appError
        pin.error = null
        label.text = errorText
        mainActivity?.let {
            AnalyticsEvents.logOtpSmsFail(it, errorText)
        }
        mainActivity?.let {
            AnalyticsEvents.logRegistrationFail(it, errorText)
        }
    }

    private fun requestSmsConsent(){
        mainActivity?.let {
            val client: SmsRetrieverClient = SmsRetriever.getClient(it)
            // A null sender means messages from any sender are considered for consent.
            client.startSmsUserConsent(null)
        }

    }

    // walletState drives the loading view. Each non-null walletEvents value is shown as an error
    // while the view is started.
    private fun observeViewModel() = with(binding) {
        val loadingView = loadingLayout.loadingView
        profileViewModel.walletState.observe(
            viewLifecycleOwner,
            Observer { handleLoadingState(it, loadingView) }
        )

        profileViewModel.walletEvents.collectWhenStartedDefault(viewLifecycleOwner) {
            it?.let(::showError)
        }
    }

    protected open fun requestResendOtp(){
        // Sends an empty bundle under this key, and the host decides how to resend.
        setFragmentResult("verify resend otp code",bundleOf())
        this.finishHost()
    }

    protected open fun onCodeCompleted(code:String){
        // Sends the entered code under "otp bundle key", then closes the host.
        setFragmentResult("verify code completed request code",bundleOf("otp bundle key" to code))
        this.finishHost()
    }

    // Consent is requested before the resend result is published, and the countdown restarts last.
    private fun onResendRequested() {
        requestSmsConsent()
        requestResendOtp()
        resetCountdown()
    }

    private fun registerSmsReceiver(){
        smsReceiver = SmsRetrieverReceiver().apply {
            setListener(object : SmsRetrieverReceiver.SmsListener {
                override fun onConsentIntent(intent: Intent?) {
                    smsLauncher.launch(intent)
                }

                override fun onTimeout() {
                    // Optionally handle timeout
                }
            })}
        val filter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        // Exported so that Play services can deliver the broadcast. SEND_PERMISSION restricts
        // which senders can deliver it.
        ContextCompat.registerReceiver(requireContext(),smsReceiver, filter, SmsRetriever.SEND_PERMISSION, null, ContextCompat.RECEIVER_EXPORTED)
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop, so the receiver is active only while the fragment
        // is started.
        registerSmsReceiver()

    }

    override fun onStop() {
        super.onStop()
        context?.unregisterReceiver(smsReceiver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The value is set before startCountdown, so the first tick counts down from 60.
        secondsLeft = 60
        bindViewListeners()
        observeViewModel()
        renderDestination()
        mainActivity?.let {
            AnalyticsEvents.logOtpSmsSend(it)
        }
        startCountdown()
        // Focus and the keyboard are deferred by 350 ms instead of being requested during view
        // creation.
        runDelayed(350L) {
            binding.pin.focusAndShowKeyboard()
        }
        requestSmsConsent()
    }

    companion object

}
