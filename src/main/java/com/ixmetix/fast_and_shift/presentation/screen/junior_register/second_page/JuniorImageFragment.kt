/*
 * Second registration step for a junior: it collects a birth certificate number and one document,
 * either a picked PDF or image or a camera photo, and uploads the document through the view model.
 * Picker and camera results both pass through processPickedFile, which copies or re-encodes the
 * content into the cache directory, rejects it above 1000 KB and sends it as a multipart part. The
 * upload response arrives on uploadResults and onUploadComplete stores its path, after which the
 * upload area and the continue button are refreshed. The view model is built from the request that
 * the companion's show puts into the arguments under "junior_request".
 */
package com.ixmetix.fast_and_shift.presentation.screen.junior_register.second_page

import app.core.showSimpleDialog
import app.core.showInfoDialog
import android.Manifest
import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.OpenableColumns
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.base.BaseVmFragment
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.model.response.FileUploadResponse
import com.ixmetix.fast_and_shift.data.model.response.VerifyJuniorRequest
import com.ixmetix.fast_and_shift.databinding.FragmentJuniorImageBinding
import app.core.ClickableItem
import app.navigation.bottom.navigateToDestination
import app.core.showErrorDialog
import app.lifecycle.flows.collectLatestWhenStarted
import app.lifecycle.flows.hideKeyboard
import app.lifecycle.flows.onTextChanged
import app.lifecycle.flows.getFragmentString as resolveString
import app.lifecycle.flows.setErrorText as setErrorMessage
import app.lifecycle.flows.setOnSafeClickListener as setOnDebouncedClickListener
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import juniorverify.VerifyJuniorViewModel as JuniorImageViewModel
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream

class JuniorImageFragment : BaseVmFragment<JuniorImageViewModel, FragmentJuniorImageBinding>() {
    /**
     * The request is read from the arguments when viewModel is first accessed; a missing or
     * wrongly typed entry passes null to parametersOf.
     */
    override val viewModel: JuniorImageViewModel by viewModel { parametersOf(getJuniorRequest()) }
    val useDefaultPadding: Boolean = true

    /**
     * TakePicture reports only success, so the URI given to the camera is kept here for the result
     * callback.
     */
    private var pendingImageUri: Uri? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        observeViewModel()
    }

    override fun getScreenName(): String {
        return "junior_create_account_second_step"
    }
    private fun setupViews() {
        binding.appBar.setOnBackClickListener {
            finishHost()
        }

        binding.progressView.setStep(2, 2)

        binding.birthCertificateNumberLayout.setErrorMessage(resolveString(R.string.invalid_course_number))


        // The continue button needs both a number and an uploaded file, so every edit re-checks
        // it.
        binding.birthCertificateNumberEdit.onTextChanged { text ->
            viewModel.setNumber(text)
            updateContinueButtonState()
        }
        binding.photoButton.setOnDebouncedClickListener { captureImage() }
        binding.attachButton.setOnDebouncedClickListener { openDocumentPicker() }
        binding.continueButton.setOnDebouncedClickListener { submitForm() }
        binding.deleteButton.setOnDebouncedClickListener { resetImage() }

    }

    private fun observeViewModel() {
        val loadingView = binding.loadingView.loadingView

        profileViewModel.observeLoading(viewModel.loadState)
        with(viewModel) {
            loadState.observe(viewLifecycleOwner) { handleLoadingState(it, loadingView) }

            uploadResults.collectLatestWhenStarted(viewLifecycleOwner) { onUploadComplete(it) }
            // Every error emission, whatever its content, shows the same generic dialog, and its
            // callback sends the user to LoginFragment.
            errors.collectLatestWhenStarted(viewLifecycleOwner) {
               mainActivity?.showInfoDialog(description = resolveString(R.string.something_went_wrong)) {
                    mainActivity?.navigateToDestination(R.id.LoginFragment)
                }
            }
        }
    }

    /**
     * Registered in a property initializer so the launcher exists before the fragment starts, as
     * registerForActivityResult requires; a cancelled pick gives a null uri and is ignored.
     */
    private var documentPicker: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(
            ActivityResultContracts.OpenDocument()
        ) { uri ->
            if (uri != null) {
                processPickedFile(uri)
            }
        }
    private fun processPickedFile(uri: Uri) {
        context?.let { context ->
            val contentResolver = context.contentResolver
            // Only the last path segment of the display name is kept; without a name the method
            // returns and nothing is uploaded.
            val fileName = queryDisplayName(contentResolver, uri)
                ?.substringAfterLast('/') ?: return

            val outputFile = File(context.cacheDir, fileName)
            // A name such as ".." resolves to the parent of cacheDir and is rejected here.
            if (!isInsideDirectory(context.cacheDir, outputFile)) return

            val requestFile =
                if (fileName.lowercase().contains(".pdf")) {
                    context.contentResolver.openInputStream(uri)?.use { input ->
                        outputFile.outputStream().use { output ->
                            input.copyTo(output)
                        }
                    }
                    outputFile.asRequestBody("application/pdf".toMediaType())
                } else {
                    compressImageTo(uri, outputFile)
                    outputFile.asRequestBody("image/jpeg".toMediaType())
                }
            // Files above 1000 KB are not uploaded
            if (outputFile.length() / 1024 > 1000) {
                // The test uses integer division on the final cached file: 1,024,999 bytes gives
                // 1000 and passes, while 1,025,024 bytes gives 1001 and ends here.
                showFileTooLargeDialog()
                return
            }

            // The part goes under the form field "file", with the cached file's name.
            val filePart =
                MultipartBody.Part.createFormData("file", outputFile.name, requestFile)

            viewModel.uploadFile(filePart)
        }
    }

    /**
     * Returns without writing when there is no context or stream; the whole image is decoded into
     * memory before encoding.
     */
    @Throws(FileNotFoundException::class)
    private fun compressImageTo(uri: Uri, file: File) {
        val contentResolver = context?.contentResolver ?: return
        val inputStream = contentResolver.openInputStream(uri) ?: return
        // A stream that cannot be decoded gives a null bitmap here, and nothing is written then.
        val bitmap = BitmapFactory.decodeStream(inputStream)
        inputStream.close()
        if (bitmap == null) return

        // Lower the JPEG quality step by step until the file fits into 1000 KB
        var quality = 80
        // Each pass reopens the file, which truncates it, so only the last encoding remains.
        // Qualities 80, 78, … down to 2 are tried, at most 40 passes; if quality 2 is still too
        // large, the caller's size check rejects the file.
        do {
            val outputStream = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
            outputStream.flush()
            outputStream.close()
            quality -= 2
        } while (file.length() / 1024 > 1000 && quality >= 2)

    }

    /**
     * A successful photo reuses processPickedFile, so it goes through the same naming, compression
     * and size check as a picked file.
     */
    private val cameraLauncher =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
            if (success) {
                pendingImageUri?.let {
                    processPickedFile(it)
                }
            }
        }

    /**
     * If the permission is denied, nothing happens and no message is shown.
     */
    private val cameraPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                launchCamera()
            }
        }

    private fun captureImage() {
        if (hasCameraPermission(context)) {
            launchCamera()
        } else {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }


    /**
     * The fixed name means each capture overwrites the previous photo; getUriForFile throws if no
     * FileProvider with the "<package>.provider" authority covers this file.
     */
    private fun launchCamera() {
        context?.let { context ->
            val file = File(context.cacheDir, "cert_doc.jpg")
            val uri =
                FileProvider.getUriForFile(
                    context,
                    "${context.packageName}.provider",
                    file,
                )
            pendingImageUri = uri
            cameraLauncher.launch(uri)
        }
    }

    /**
     * The trailing separator stops sibling prefixes from matching: with cacheDir "/x/cache",
     * "/x/cache2/a" is rejected, and so is cacheDir itself.
     */
    private fun isInsideDirectory(directory: File, file: File): Boolean {
        val basePath = directory.canonicalPath + File.separator
        return file.canonicalPath.startsWith(basePath)
    }

    /**
     * Returns null when the provider gives no cursor or no rows; only the first row is read.
     */
    private fun queryDisplayName(contentResolver: ContentResolver, uri: Uri): String? {
        val cursor = contentResolver.query(uri, null, null, null, null)

        return cursor?.use {
            if (it.moveToFirst()) {
                val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                it.getString(nameIndex)
            } else {
                null
            }
        }
    }

    /**
     * Only the stored path is cleared; the cached file stays on disk.
     */
    private fun resetImage() {
        viewModel.setFilePath(null)
        updateUploadState()
        updateContinueButtonState()
    }

    /**
     * Switches between the uploaded state (document icon, delete button) and the empty state
     * (attach and photo buttons), following viewModel.hasFile().
     */
    private fun updateUploadState() {
        if (viewModel.hasFile()) {
            binding.titleText.setText(R.string.file_uploaded)
            binding.titleText.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_document,
                0, 0, 0
            )
            binding.deleteButton.visibility = View.VISIBLE
            binding.attachButton.visibility = View.GONE
            binding.photoButton.visibility = View.GONE
        } else {
            binding.titleText.setText(R.string.upload_documents)
            binding.titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            binding.deleteButton.visibility = View.GONE
            binding.attachButton.visibility = View.VISIBLE
            binding.photoButton.visibility = View.VISIBLE
        }
    }

    private fun updateContinueButtonState() {
        // The number is read from the edit text, so a whitespace-only entry does not count.
        val hasNumber = binding.birthCertificateNumberEdit.text?.toString().isNullOrBlank().not()

        binding.continueButton.isEnabled = hasNumber && viewModel.filePath != null
    }

    private fun openDocumentPicker() {
        documentPicker.launch(arrayOf("image/*", "application/pdf"))
    }

    private fun submitForm() {
        mainActivity?.hideKeyboard()
        viewModel.submit()
    }

    /**
     * The server-side path from the response becomes the view model's file path, which both UI
     * updates then read.
     */
    private fun onUploadComplete(response: FileUploadResponse) {
        viewModel.setFilePath(response.path)
        updateUploadState()
        updateContinueButtonState()
    }

    private fun hasCameraPermission(context: Context?): Boolean {
        context ?: return false
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.CAMERA,
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * API 33 and newer read the value through the typed BundleCompat call; older versions read it
     * untyped and a safe cast turns a wrong type into null.
     */
    private fun getJuniorRequest(): VerifyJuniorRequest? =
        arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                BundleCompat.getParcelable(
                    it,
                    "junior_request",
                    VerifyJuniorRequest::class.java,
                )
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>("junior_request")
                    as? VerifyJuniorRequest
            }
        }

    private fun showFileTooLargeDialog() {
        mainActivity?.showSimpleDialog(
            title = getString(R.string.file_too_large),
            message = getString(R.string.max_file_size),
            positiveButton = ClickableItem(getString(R.string.ok)),
            negativeButton = null,
        )
    }
    companion object {
        /**
         * Stores the request under the same "junior_request" key that getJuniorRequest reads;
         * nothing happens when the activity is null.
         */
        fun show(
            fragmentManager: FragmentActivity?,
            request: VerifyJuniorRequest?,
        ) {
            fragmentManager?.navigateToDestination(
                R.id.JuniorImageFragment,
                bundleOf("junior_request" to request),
            )
        }
    }
}
