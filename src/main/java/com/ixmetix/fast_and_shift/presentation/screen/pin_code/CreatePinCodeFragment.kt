/*
 * Collects a four-digit PIN from on-screen digit views and hands each digit to
 * CreatePinCodeViewModel. When four digits are held, the fragment asks the view model for its
 * current step: CREATE resets the form for another entry, and CONFIRM calls confirmPin. When
 * pinCreatedEvent emits, the fragment offers biometric enrollment. If biometrics are unavailable
 * or declined, it finishes at once. If accepted, it gets a Cipher from the view model, runs
 * BiometricPrompt with it and, on success, passes the cipher back through encryptWithCipher. Every
 * path that finishes posts an empty result under PIN_DECRYPT_DATA_RESULT_KEY, which fires the
 * callback registered in navigateToCreatePin.
 */
package com.ixmetix.fast_and_shift.presentation.screen.pin_code

import app.constants.createPromptInfo
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.constants.BiometricAvailability
import app.constants.createBiometricPrompt
import com.ixmetix.fast_and_shift.App
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.model.clean.UserData
import com.ixmetix.fast_and_shift.databinding.FragmentCreatePinCodeBinding
import app.core.showBiometricDialog
import app.lifecycle.flows.collectLatestWhenStarted
import javax.crypto.Cipher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.base.LoadState
import app.navigation.bottom.navigateToDestination
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import app.ui.pincode.BasePinCodeFragment
import timber.log.Timber

class CreatePinCodeFragment : BasePinCodeFragment<CreatePinCodeViewModel, FragmentCreatePinCodeBinding>() {

    /**
     * The view model is built with the parameters from createUserArgs, the user data followed by
     * the jwt, so it can only be created once arguments are attached.
     */
    override val viewModel: CreatePinCodeViewModel by viewModel {
        createUserArgs()
    }

    fun getViewModelData(): CreatePinCodeViewModel {
        return viewModel
    }

    override fun getScreenName(): String =
        "create_pin_code"

    override val counterView: AppCompatTextView
        get() = binding.diffPin

    override val animatedView: RecyclerView
        get() = binding.pinCodeRoundViews

    private val digitClickListener: View.OnClickListener = View.OnClickListener {
        onPinDigitClicked(it)
    }

    /**
     * Both the error and success callbacks end in finishWithResult, so a cancelled or failed
     * prompt still completes the flow. Only a success whose cryptoObject carries a cipher reaches
     * encryptWithCipher.
     */
    private val biometricCallback = object : BiometricPrompt.AuthenticationCallback() {
        override fun onAuthenticationError(
            errorCode: Int,
            errString: CharSequence,
        ) {
            super.onAuthenticationError(errorCode, errString)
            Timber.tag(CREATE_PIN_TAG).w("onAuthenticationError, errorCode = $errorCode, errString = $errString")
            finishWithResult()
        }

        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            super.onAuthenticationSucceeded(result)
            Timber.tag(CREATE_PIN_TAG).i("onAuthenticationSucceeded")
            result.cryptoObject?.cipher?.let { cipher ->
                viewModel.encryptWithCipher(cipher)
            }
            finishWithResult()
        }
    }

    /**
     * Created lazily on the first authenticate call. The main executor delivers callbacks on the
     * main thread, so they can touch the fragment and its result API directly.
     */
    private val biometricPrompt: BiometricPrompt by lazy {
        createBiometricPrompt(
            executor = ContextCompat.getMainExecutor(App.context),
            callback = biometricCallback
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners()
        observeViewModel()
        binding.pinCodeRoundViews.adapter = charCounter
    }

    private fun onPinDigitClicked(view: View) {
        // Taps are ignored once four digits are held, which also covers taps made during the short
        // pause before the step change.
        if (viewModel.inputLength >= PIN_CODE_SIZE) return

        val digit = (view as TextView).text
        val pinCode = viewModel.appendInput(digit)
        charCounter.setFilledCount(pinCode.length)

        // This fires only on the tap that brings the length to exactly four, for example the
        // fourth tap after three earlier ones, so the step change runs once per entry.
        if (pinCode.length == PIN_CODE_SIZE) {
            Timber.tag(CREATE_PIN_TAG).i("pinCode.length == BasePinVM.PIN_COD_SIZE")

            // The coroutine is tied to lifecycleScope, so the delayed step change is dropped if
            // the fragment is destroyed during the pause.
            lifecycleScope.launch(Dispatchers.IO) {
                // Short pause so the last entered digit is shown before the next step
                delay(50)
                withContext(Dispatchers.Main) {
                    onPinTypeChanged()
                }
            }
        }
    }

    private fun onTitleClicked(view: View) {
        finishHost()
    }

    /**
     * Zeroing the filled count clears the dots before onPinFirstEntered is called, so the
     * indicator and the view model both start the second entry empty.
     */
    private fun resetCreateForm() {
        binding.instructionText.setText(R.string.create_pincode)
        binding.keyOneText.setText(R.string.firstly_mes)
        charCounter.setFilledCount(0)
        viewModel.onPinFirstEntered()
    }

    private fun authenticateWithCipher(cipher: Cipher) {
        // This is switched to Main because it is reached from the IO coroutine in
        // onBiometricAccepted, and authenticate must be called on the main thread.
        lifecycleScope.launch(Dispatchers.Main) {
            biometricPrompt.authenticate(
                /* info = */ App.context.createPromptInfo(),
                /* crypto = */ BiometricPrompt.CryptoObject(cipher),
            )
        }
    }

    /**
     * Ten views share digitClickListener, which casts the tapped view to TextView and appends its
     * text. A key bound here must therefore be a TextView whose text is a single digit. pinIcon
     * uses clearClickListener from the base class.
     */
    private fun bindClickListeners() {
        binding.keySixText.setOnClickListener(digitClickListener)

        binding.keyTwoText.setOnClickListener(digitClickListener)

        binding.keyFiveText.setOnClickListener(digitClickListener)

        binding.keyFourText.setOnClickListener(digitClickListener)

        binding.noteText.setOnClickListener(digitClickListener)

        binding.hintText.setOnClickListener(digitClickListener)

        binding.keyThreeText.setOnClickListener(digitClickListener)

        binding.keySevenText.setOnClickListener(digitClickListener)

        binding.subHeadingText.setOnClickListener(digitClickListener)

        binding.labelOne.setOnClickListener(digitClickListener)

        binding.pinIcon.setOnClickListener(clearClickListener)

        binding.appBar.setOnBackClickListener(::onTitleClicked)
    }

    /**
     * On API 33 and above the typed BundleCompat lookup is used, and older versions use the
     * deprecated call. Missing arguments give null for both values. The order of the values passed
     * to parametersOf must match the order the view model's definition reads them.
     */
    private fun createUserArgs(): ParametersHolder {
        val userData: Parcelable? = arguments?.let { bundle ->
            if (Build.VERSION.SDK_INT >= 33) {
                BundleCompat.getParcelable(bundle, KEY_USER_DATA, Parcelable::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>(KEY_USER_DATA)
            }
        }
        return parametersOf(
            userData,
            arguments?.getString(KEY_JWT),
        )
    }

    /**
     * The emitted value is not used, so any emission starts the biometric flow.
     */
    private fun onBioFlowRequested(requested: Boolean) {
        Timber.tag(CREATE_PIN_TAG).i("showBioFlow, subscribe")

        startBiometricFlow()
    }

    private fun onPinTypeChanged() {
        // The step is read after the fourth digit has been appended, so it reflects the entry that
        // was just completed.
        when (viewModel.getStep()) {
            CreatePinCodeViewModel.PinStep.CREATE -> {
                Timber.tag(CREATE_PIN_TAG).i("PinType.CREATE")
                resetCreateForm()
            }

            CreatePinCodeViewModel.PinStep.CONFIRM -> {
                Timber.tag(CREATE_PIN_TAG).i("PinType.CONFIRM")
                viewModel.confirmPin()
            }
        }
    }

    private fun onLoadingStateChanged(state: LoadState) {
        handleLoadingState(state, binding.loadingLayout.loadingView)
    }

    /**
     * The bundle is empty, so the result only signals completion. The listener in
     * navigateToCreatePin ignores both its key and its bundle.
     */
    private fun finishWithResult() {
        setFragmentResult(
            PIN_DECRYPT_DATA_RESULT_KEY,
            Bundle(),
        )
        finishHost()
    }

    private fun startBiometricFlow() {
        // If the context is null, or mainActivity is null in the available branch, nothing runs
        // and no result is posted.
        context?.run {
            when {
                !BiometricAvailability.isAvailable(this) -> {
                    Timber.tag(CREATE_PIN_TAG).w("showBioFlow, can not Authenticate")
                    finishWithResult()
                }

                else -> {
                    Timber.tag(CREATE_PIN_TAG).i("showBioFlow, canAuthenticate")
                    mainActivity?.let {
                        it.showBiometricDialog(
                            { onBiometricDeclined() },
                            { onBiometricAccepted() },
                        )
                    }
                }
            }
        }
    }

    private fun onBiometricDeclined() {
        finishWithResult()
    }

    private fun onBiometricAccepted() {
        // showBiometricPrompt runs off the main thread. A null cipher switches to Main to finish.
        // Otherwise authenticateWithCipher does its own switch to Main.
        lifecycleScope.launch(Dispatchers.IO) {
            val prompt = viewModel.showBiometricPrompt(requireContext())
            if (prompt == null) {
                Timber.tag(CREATE_PIN_TAG).d("cypher == null")
                withContext(Dispatchers.Main) {
                    finishWithResult()
                }
            } else {
                authenticateWithCipher(prompt)
            }
        }
    }

    private fun observeViewModel() {
        viewModel.apply {
            // Collection is bound to viewLifecycleOwner and runs only while the view is started,
            // so events cannot reach a destroyed binding.
            pinCreatedEvent.collectLatestWhenStarted(viewLifecycleOwner) { requested ->
                onBioFlowRequested(requested)
            }
            connectionStatus.observe(viewLifecycleOwner) { state ->
                onLoadingStateChanged(state)
            }
        }
    }

    companion object {
        private const val CREATE_PIN_TAG = "CREATE_PIN_TAG"
        private const val PIN_DECRYPT_DATA_RESULT_KEY = "PIN_DECRYPT_DATA_RESULT_KEY"
        private const val KEY_USER_DATA = "user_data"
        private const val KEY_JWT = "jwt"
        /**
         * This is the number of digits accepted per entry, used both as the tap guard and as the
         * trigger for the step change.
         */
        private const val PIN_CODE_SIZE = 4

        /**
         * A null activity skips navigation entirely, so created is never called. The result
         * listener is registered for PIN_DECRYPT_DATA_RESULT_KEY and calls created once that
         * result arrives.
         */
        fun navigateToCreatePin(
            fragmentManager: FragmentActivity?,
            userData: UserData,
            jwt: String?,
            created: () -> Unit,
        ) {
            val args = bundleOf(KEY_USER_DATA to userData, KEY_JWT to jwt)
            fragmentManager?.navigateToDestination(
                R.id.createPinCodeFragment,
                args,
                resultKeys = arrayOf(PIN_DECRYPT_DATA_RESULT_KEY),
            ) { _, _ ->
                created()
            }
        }
    }
}
