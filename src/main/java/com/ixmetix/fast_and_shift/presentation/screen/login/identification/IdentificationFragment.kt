/*
 * Runs an identity check screen: the user picks ID card or passport, opens a document scanner, and
 * the returned page images are merged with media passed in the arguments and uploaded through the
 * view model. Creating the view also starts an RFID reading, and a successful reading opens a
 * reader session with a bundled license. The view model then sends back an analysis result, a
 * status signal, loading state and errors. An analysis is accepted only when its first two reports
 * are document captures, and both the mismatch dialog and the success dialog lead to the
 * dashboard, while errors close the host.
 */
package com.ixmetix.fast_and_shift.presentation.screen.login.identification

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.base.BaseVmFragment
import app.base.LoadState
import callbacks.RfidCallback
import com.ixmetix.fast_and_shift.AnalyticsEvents
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.databinding.FragmentIdentificationBinding
import com.ralnevio.documentreader.api.DocumentReaderManager
import com.ralnevio.documentreader.api.errors.DocumentReaderException
import app.params.RawLicenseRequest
import app.core.showErrorDialog
import app.core.showInfoDialog
import app.lifecycle.flows.collectWhenStarted
import app.lifecycle.flows.setOnSafeClickListener
import identification.IdentificationType
import app.identification.ScanViewModel
import timber.log.Timber
import app.attempt.CaptureMode
import app.attempt.MediaSource
import app.navigation.bottom.navigateToDestination
import org.koin.androidx.viewmodel.ext.android.viewModel
import document.DocumentScanResult
import app.session.AnalysisResult
import app.session.CaptureType
import java.io.File

class IdentificationFragment : BaseVmFragment<ScanViewModel, FragmentIdentificationBinding>() {
    override val viewModel by viewModel<ScanViewModel>()
    override fun getScreenName(): String = "identification"

    companion object {
        /**
         * Result key shared by openScanner, which asks the scanner screen to return under it, and
         * handleScanResultBundle, which reads it.
         */
        private const val KEY_DOCUMENT_SCAN = "KEY_DOCUMENT_SCAN"
        /**
         * Stores the media array under "MEDIA_RESULT", the same key getMediaResults reads later; a
         * null activity makes the call do nothing.
         */
        fun open(fragmentManager: FragmentActivity?, mediaResult: Array<MediaSource>?) {
            fragmentManager?.navigateToDestination(
                R.id.identificationFragment,
                bundleOf("MEDIA_RESULT" to mediaResult)
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()
        // Reading starts on every view creation, before and apart from the user's document choice.
        startFullReading()
    }

    private fun startFullReading() {
        DocumentReaderManager.getInstance().startRfidReading(requireContext(), "Full", object : RfidCallback {
            override fun onCompleted(isSuccess: Boolean, exception: DocumentReaderException?) {
                // Only success moves on to the license session; on failure the exception is
                // dropped.
                if (isSuccess) startNfcSession()
            }

            override fun onPercent(progress: Int) {
                Timber.tag("")
                Timber.d(progress.toString())
            }
        })
    }

    private fun handleAnalysisResult(result: AnalysisResult?) {
        // A null result or null reports ends the handling with no dialog and no loading change.
        val reports = result?.reports ?: return
        // Both report 0 and report 1 must be document captures; otherwise the failure is logged, a
        // mismatch dialog is shown whose dismissal still calls proceed, and loading is marked
        // complete.
        if (reports[0].mode != CaptureType.DOCUMENT || reports[1].mode != CaptureType.DOCUMENT) {
            mainActivity?.let {
                AnalyticsEvents.logVerificationFail(it, reports.firstOrNull()?.error?.text.toString())
            }
            mainActivity?.showInfoDialog(description = getString(R.string.verification_does_not_match)) {
                proceed()
            }
            handleLoadingState(LoadState.Complete, binding.loadingView.loadingView)
            return
        }
        // A missing label or summary is sent as an empty string.
        viewModel.analyse(reports[0].label.orEmpty(), result.summary.orEmpty())
    }

    /**
     * Runs for every status emission, whatever its value.
     */
    private fun handleVerificationSuccess() {
        mainActivity?.let { AnalyticsEvents.logVerificationSuccess(it) }
        mainActivity?.showInfoDialog(description = getString(R.string.verification_success)) {
            proceed()
        }
        handleLoadingState(LoadState.Complete, binding.loadingView.loadingView)
    }

    private fun showScanError(error: AppError) {
        // Dismissing the error closes the host instead of offering a retry.
        mainActivity?.showErrorDialog(error = error, message = error.message.orEmpty()) {
            finishHost()
        }
    }

    /**
     * Logs the identification, refreshes the profile and opens the dashboard; an
     * IllegalArgumentException from any of these steps closes the host instead.
     */
    private fun proceed() = try {
        val identificationFrom = getString(R.string.identification_from_rfid)
        mainActivity?.let { AnalyticsEvents.logIdentification(it, identificationFrom) }
        profileViewModel.refreshProfile()
        mainActivity?.navigateToDestination(R.id.dashboardFragment)
    } catch (e: IllegalArgumentException) {
        finishHost()
    }

    private fun setupViews() = with(binding) {
        optionGroup.setOnCheckedChangeListener { _, checkedId ->
            trackIdTypeClick(checkedId)
            // Any checked option enables continue, so the button stays disabled until a choice is
            // made.
            continueButton.isEnabled = true
        }
        appBar.setOnBackClickListener {
            finishHost()
        }
        continueButton.setOnSafeClickListener {
            trackClick("scan_document_button_click")
            // Ids other than the two radio buttons do nothing.
            when (optionGroup.checkedRadioButtonId) {
                R.id.rbIdCard -> scanIdCard()
                R.id.rbPassport -> scanPassport()
            }
        }
    }

    private fun trackIdTypeClick(checkedId: Int) {
        if (checkedId == R.id.rbIdCard) {
            trackClick("choose_id_button_click")
        } else {
            trackClick("choose_passport_button_click")
        }
    }

    private fun scanIdCard() {
        mainActivity?.let { AnalyticsEvents.logVerificationType(it, IdentificationType.ID_CARD) }
        // Cleared before each scan so addSelectedImages fills it only with the new scan's pages.
        viewModel.selectedItems.clear()
        openScanner(IdentificationType.ID_CARD)
    }

    private fun scanPassport() {
        mainActivity?.let { AnalyticsEvents.logVerificationType(it, IdentificationType.PASSPORT) }
        viewModel.selectedItems.clear()
        openScanner(IdentificationType.PASSPORT)
    }

    private fun handleScanResultBundle(bundle: Bundle) {
        // API 33 and later use the typed lookup; older versions use a safe cast, so a value of
        // another type becomes null.
        val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            BundleCompat.getParcelable(
                bundle, KEY_DOCUMENT_SCAN, DocumentScanResult::class.java
            )
        } else {
            @Suppress("DEPRECATION") bundle.getParcelable(KEY_DOCUMENT_SCAN) as? DocumentScanResult
        }

        // A null result or any other result type is ignored.
        when (result) {
            is DocumentScanResult.Multiple -> handleScanResult(result)
            is DocumentScanResult.Failure -> {
                // When detail or its message is missing, toString turns it into the text "null".
                val message = result.info.detail?.message.toString()
                mainActivity?.let { AnalyticsEvents.logVerificationFail(it, message) }
                mainActivity?.showInfoDialog(description = message) { finishHost() }
            }
            else -> {}
        }
    }

    private fun handleScanResult(result: DocumentScanResult.Multiple) {
        // One entry per scanned page, in page order, null images included.
        val imageFile = result.pages.map { it.image }
        val mediaResults = buildMediaResults(imageFile) ?: return
        viewModel.uploadMedia(mediaResults)
    }

    private fun buildMediaResults(imageFile: List<File?>): MutableList<MediaSource>? {
        // Only page 0 becomes the new photo. For pages [front, back], one FileSource with the
        // front path is appended, while both paths go into selectedItems.
        val newPhoto = MediaSource.FileSource(CaptureMode.PHOTO, imageFile[0]?.path.orEmpty())
        addSelectedImages(imageFile)
        return appendToMediaResults(newPhoto)
    }

    private fun addSelectedImages(imageFile: List<File?>?) = imageFile?.map {
        // A null page is stored as the text "null".
        viewModel.selectedItems.add(it?.path.toString())
    }

    /**
     * Copies the argument array into a list and appends the photo; with no arguments or no array
     * the result is null, and handleScanResult then skips the upload.
     */
    private fun appendToMediaResults(newPhoto: MediaSource.FileSource): MutableList<MediaSource>? =
        getMediaResults()?.toMutableList()?.apply { add(newPhoto) }

    private fun getMediaResults(): Array<MediaSource>? {
        return arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelableArray("MEDIA_RESULT", MediaSource::class.java)
            } else {
                @Suppress("DEPRECATION", "UNCHECKED_CAST")
                try {
                    args.get("MEDIA_RESULT") as Array<MediaSource>
                } catch (e: ClassCastException) {
                    null
                }
            }
        }
    }

    // Initializes the document reader with the bundled license, then switches it to MRZ reading
    private fun startNfcSession(): Unit? = with(binding) {
        // The license buffer is sized from available() and filled by one read call.
        val rawLicense = resources.openRawResource(R.raw.regula)
        val licenseData = ByteArray(rawLicense.available())
        rawLicense.read(licenseData)
        mainActivity?.let {
            // On success the reader's scenario is set to "Mrz"; on failure the error is only
            // logged.
            DocumentReaderManager.getInstance().startNfcSession(it, RawLicenseRequest(licenseData)) { result, error ->
                if (result) {
                    DocumentReaderManager.getInstance().getNfcReader().setScenario("Mrz")
                } else {
                    Timber.tag("")
                    Timber.d(error.toString())
                }
            }
        }
    }

    private fun openScanner(from: IdentificationType) {
        // Passes the chosen document type and waits for a result under KEY_DOCUMENT_SCAN, which
        // goes to handleScanResultBundle.
        navigateTo(
            R.id.documentScanFragment, bundleOf(
                "IDENTIFICATION_FROM" to from
            ), arrayOf(KEY_DOCUMENT_SCAN)
        ) { _, result ->
            handleScanResultBundle(result)
        }
    }

    private fun observeViewModel() {
        // Collectors are tied to the view lifecycle, so they collect only while the view is
        // started.
        viewModel.resultFlow.collectWhenStarted(viewLifecycleOwner) { handleAnalysisResult(it) }
        viewModel.statusFlow.collectWhenStarted(viewLifecycleOwner) { handleVerificationSuccess() }
        // Each loading state drives the shared loading overlay.
        viewModel.connectionStatus.observe(viewLifecycleOwner) { state ->
            handleLoadingState(state, binding.loadingView.loadingView)
        }
        viewModel.errorFlow3.collectWhenStarted(viewLifecycleOwner) {
            // Each error is logged to analytics before its dialog is shown.
            mainActivity?.let { activity -> AnalyticsEvents.logVerificationFail(activity, it.message.toString()) }
            showScanError(it)
        }
    }
}
