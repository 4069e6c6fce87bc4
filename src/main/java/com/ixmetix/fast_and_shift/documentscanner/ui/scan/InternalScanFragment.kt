/*
 * Runs a document scan inside a child fragment container. It first shows a camera screen, then
 * crop or processing screens when other code calls the public methods. startProcessing compresses
 * one image on an IO coroutine, taking the transformed bitmap first, then the cropped bitmap, then
 * the original file. Each result is added to scannedImages. For an ID card, the first result opens
 * a second camera screen for the back side. Otherwise the collected list is published under
 * NEXT_DOCUMENT_SCAN and navigation returns to scanReturnDestination. Single results from child
 * screens are forwarded at once.
 */
package com.ixmetix.fast_and_shift.documentscanner.ui.scan

import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.base.BaseBindingFragment
import camera.CameraScreenFragment
import com.ixmetix.fast_and_shift.ResourceIds
import com.ixmetix.fast_and_shift.databinding.FragmentInternalScanBinding
import app.imaging2.ImageConfigManager
import app.crop.ImageCropFragment
import document.DocumentScanResult
import document.ScannedImage
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.Compression
import id.zelory.compressor.constraint.format
import id.zelory.compressor.constraint.quality
import id.zelory.compressor.constraint.size
import id.zelory.compressor.extension
import id.zelory.compressor.saveBitmap
import identification.IdentificationType
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.navigation.bottom.popBackStackTo
import image.processing.ImageProcessingFragment
import app.lifecycle.flows.runOnMainThread

class InternalScanFragment : BaseBindingFragment<FragmentInternalScanBinding>() {

    /**
     * Points at original.<ext> in filesDir, and processScan replaces it with the compressed file
     * on the original-image path.
     */
    lateinit var originalImageFile: File
    /**
     * processScan uses this only when transformedBitmap is null.
     */
    var croppedBitmap: Bitmap? = null
    var transformedBitmap: Bitmap? = null

    private lateinit var imageType: Bitmap.CompressFormat
    /**
     * Replaced in onCreate by the configured quality.
     */
    private var imageQuality = 100
    /**
     * Starts true and is set false once, after the front side of an ID card has been processed.
     */
    private var frontScanPending = true
    /**
     * Holds images from both sides of an ID card, in scan order; a copy is taken when it is
     * published.
     */
    private val scannedImages = mutableListOf<ScannedImage>()
    /**
     * -1 means no file-size limit; every Compression option block checks for it.
     */
    private var maxSize = -1L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // imageType has to be assigned before initOriginalImageFile, because that method reads its
        // extension and the property is lateinit.
        imageType = ImageConfigManager.configuration.imageType
        maxSize = ImageConfigManager.configuration.imageSize
        imageQuality = ImageConfigManager.configuration.imageQuality
        initOriginalImageFile()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showCameraScreen(true)

        // Child screens report results under the same key this fragment publishes with, and the
        // listener lives only as long as the view.
        childFragmentManager.setFragmentResultListener(
            NEXT_DOCUMENT_SCAN,
            viewLifecycleOwner,
            ::handleScanResult,
        )
    }

    override fun getScreenName() = "identification_scan"

    /**
     * Back is always consumed. When mainActivity is null, nothing else happens.
     */
    override fun shouldInterceptBack(): Boolean {
        mainActivity?.let { activity ->
            activity.popBackStackTo(
                ResourceIds.scanReturnDestination,
            )
        }
        return true
    }

    /**
     * The identification type is passed on from this fragment's own arguments, and isFront tells
     * the camera which side it is shooting.
     */
    private fun showCameraScreen(isFront: Boolean) {
        replaceFragment(
            CameraScreenFragment.newInstance().apply {
                arguments = bundleOf(
                    IDENTIFICATION_FROM to getIdentificationFrom(),
                    IS_FRONT_SCAN to isFront,
                )
            },
            "CameraScreenFragmentTag",
        )
    }

    fun showImageCropFragment() {
        replaceFragment(
            ImageCropFragment.create(),
            "ImageCropFragmentTag",
        )
    }

    fun showImageProcessingFragment() {
        replaceFragment(
            ImageProcessingFragment.newInstance(),
            "ImageProcessingFragmentTag",
        )
    }

    fun startProcessing() {
        showLoadingAndWait()
    }

    /**
     * A back stack entry is added only when no fragment with this tag exists yet, so showing the
     * crop screen again swaps it without a second entry. The commit identifier is returned.
     */
    private fun replaceFragment(
        fragment: Fragment,
        fragmentTag: String,
    ): Int {
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(binding.fragmentContainer.id, fragment, fragmentTag)
        if (childFragmentManager.findFragmentByTag(fragmentTag) == null) {
            transaction.addToBackStack(fragmentTag)
        }
        return transaction.commit()
    }

    private fun popAllFragments() {
        val fragmentManager = childFragmentManager
        // popBackStackImmediate runs synchronously, so the count drops on each pass. Popping the
        // bottom entry inclusively empties the whole stack.
        while (fragmentManager.backStackEntryCount > 0) {
            fragmentManager.popBackStackImmediate(
                fragmentManager.getBackStackEntryAt(0).id,
                FragmentManager.POP_BACK_STACK_INCLUSIVE,
            )
        }
    }

    private fun showLoadingAndWait() {
        // Stays visible until onProcessingComplete hides it.
        binding.progressBar.isVisible = true
        lifecycleScope.launch(Dispatchers.IO) {
            // The block is cancelled when the fragment leaves RESUMED and starts again from the
            // top when it returns, until one run has completed; so the scan is processed once.
            var processed = false
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                if (!processed) {
                    processScan()
                    processed = true
                }
            }
        }
    }

    private suspend fun processScan() {
        // If the fragment is detached, it returns with no result.
        val context = context ?: return
        val image =
            when {
                transformedBitmap != null -> {
                    // The timestamp gives each transformed scan its own file.
                    val transformedFile =
                        File(
                            context.filesDir,
                            "transformed-${System.currentTimeMillis()}.${imageType.extension()}",
                        )
                    // let reads the mutable property once, so the bitmap passed in cannot be null.
                    transformedBitmap?.let { bitmap ->
                        saveBitmap(
                            bitmap,
                            transformedFile,
                            imageType,
                            imageQuality,
                        )
                    }
                    // The compressed file from Compressor becomes the image for this scan.
                    Compressor.compress(context, transformedFile) { configureResizeOptions() }
                }

                croppedBitmap == null -> {
                    // The field takes the compressed file, so later reads of originalImageFile see
                    // that file.
                    originalImageFile =
                        Compressor.compress(context, originalImageFile) {
                            configureOriginalOptions()
                        }
                    originalImageFile
                }

                else -> {
                    val croppedFile =
                        File(
                            context.filesDir,
                            "cropped-${System.currentTimeMillis()}.${imageType.extension()}",
                        )
                    croppedBitmap?.let { bitmap ->
                        saveBitmap(
                            bitmap,
                            croppedFile,
                            imageType,
                            imageQuality,
                        )
                    }
                    Compressor.compress(context, croppedFile) { configureCropOptions() }
                }
            }

        val imageId = ScannedImage(image)
        // Switches to the main thread, because the follow-up changes views and fragments.
        runOnMainThread { onProcessingComplete(imageId) }
    }

    /**
     * Sets the quality, a file-size cap when maxSize is not -1 (for example, 500000 applies
     * size(500000), while -1 skips it), and the output format.
     */
    private fun Compression.configureCropOptions() {
        quality(imageQuality)
        if (maxSize != -1L) size(maxSize)
        format(imageType)
    }

    /**
     * Same settings as the crop path, used when the original file is compressed.
     */
    private fun Compression.configureOriginalOptions() {
        quality(imageQuality)
        if (maxSize != -1L) size(maxSize)
        format(imageType)
    }

    private fun onProcessingComplete(imageId: ScannedImage) {
        // Added before the branch, so the front image is kept while the back side is scanned.
        scannedImages += imageId
        binding.progressBar.isVisible = false

        // An ID card needs a second scan for its back side.
        if (getIdentificationFrom() == IdentificationType.ID_CARD && frontScanPending) {
            // Removes the crop and processing screens before the back-side camera opens. With
            // frontScanPending now false, the next completion publishes.
            popAllFragments()
            frontScanPending = false
            showCameraScreen(false)
        } else {
            // For an ID card the list holds front then back; for other types it holds one image.
            setFragmentResult(
                NEXT_DOCUMENT_SCAN,
                bundleOf(
                    NEXT_DOCUMENT_SCAN to
                        DocumentScanResult.Multiple(
                            scannedImages.toList(),
                        ),
                ),
            )

            mainActivity?.let { activity ->
                activity.popBackStackTo(
                    ResourceIds.scanReturnDestination,
                )
            }
        }
    }

    /**
     * Same settings, used for the transformed bitmap's file.
     */
    private fun Compression.configureResizeOptions() {
        quality(imageQuality)
        if (maxSize != -1L) size(maxSize)
        format(imageType)
    }

    /**
     * Returns null when the argument is missing or has another type, and then the ID card branch
     * is never taken.
     */
    private fun getIdentificationFrom() = arguments?.get(IDENTIFICATION_FROM) as? IdentificationType

    fun initOriginalImageFile() {
        originalImageFile =
            File(
                context?.filesDir,
                "original.${imageType.extension()}",
            )
        // Removes any file left at the fixed path from an earlier scan.
        originalImageFile.delete()
    }

    private fun handleScanResult(
        key: String,
        bundle: Bundle,
    ) {
        // API 33 and later use the typed lookup; older versions use the deprecated one with a safe
        // cast, which yields null for other types.
        val result =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(key, DocumentScanResult::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>(key) as? DocumentScanResult
            }

        // Only Single results are forwarded; a Multiple or null result is ignored.
        when (result) {
            is DocumentScanResult.Single -> deliverScanResult(result)
            else -> Unit
        }
    }

    private fun deliverScanResult(doc: DocumentScanResult.Single) {
        // The document is wrapped in a new Single and sent to this fragment's parent under the
        // shared key, before navigating back.
        setFragmentResult(
            NEXT_DOCUMENT_SCAN,
            bundleOf(
                NEXT_DOCUMENT_SCAN to DocumentScanResult.Single(doc.document),
            ),
        )

        mainActivity?.let { activity ->
            activity.popBackStackTo(
                ResourceIds.scanReturnDestination,
            )
        }
    }

    companion object {
        /**
         * Used both for child results received here and for the result this fragment publishes.
         */
        const val NEXT_DOCUMENT_SCAN = "KEY_DOCUMENT_SCAN"
        const val IDENTIFICATION_FROM = "IDENTIFICATION_FROM"
        const val IS_FRONT_SCAN = "IS_FRONT_SCAN"
    }
}
