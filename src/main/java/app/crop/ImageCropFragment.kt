/*
 * Shows a decoded, rotation-corrected photo scaled into a frame, overlays an adjustable polygon
 * seeded by DocumentDetector corner detection, and on confirm maps that polygon back onto the
 * full-size bitmap for perspective correction. onViewCreated decodes the parent's
 * originalImageFile into bitmap and schedules updateCropView. On confirm, cropDocument validates,
 * applyCrop stores the result in the parent's croppedBitmap, and the parent is asked to show image
 * processing. Failures leave as a fragment result under "KEY_DOCUMENT_SCAN". The parent must be an
 * InternalScanFragment, or the cast in scanFragment throws.
 */
package app.crop

import app.core.showSimpleDialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.base.BaseBindingFragment
import com.ixmetix.fast_and_shift.DimenIds
import com.ixmetix.fast_and_shift.ResourceIds2
import com.ixmetix.fast_and_shift.databinding.FragmentImageCropBinding
import com.ixmetix.fast_and_shift.documentscanner.ui.scan.InternalScanFragment
import app.scan2.DocumentDetector
import id.zelory.compressor.determineImageRotation
import timber.log.Timber
import app.imaging.resize
import document.DocumentScanResult
import scan.ScanError
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException

class ImageCropFragment : BaseBindingFragment<FragmentImageCropBinding>() {
    private val scanFragment: InternalScanFragment
        get() = parentFragment as InternalScanFragment

    private var bitmap: Bitmap? = null
    private val detector = DocumentDetector()
    private fun cancel() = finishHost()

    override fun getScreenName(): String =
        "identification_image_crop"

    private fun applyCrop() {
        val points = binding.polygonView.points
        // The non-null assertion holds because cropDocument only calls this after checking bitmap.
        val prev = bitmap!!
        // Map the polygon corners from view coordinates to bitmap coordinates.
        val xRatio = prev.width.toFloat() / binding.closeImage.width
        val yRatio = prev.height.toFloat() / binding.closeImage.height
        val dimensionBorderSize = requireContext().resources.getDimension(DimenIds.dimen9).toInt()
        // getValue throws if a corner key 0 to 3 is absent, and cropDocument's catch reports that
        // as CROPPING_FAILED.
        val x1 = points.getValue(0).x + dimensionBorderSize
        val x2 = points.getValue(1).x + dimensionBorderSize
        val x3 = points.getValue(2).x + dimensionBorderSize
        val x4 = points.getValue(3).x + dimensionBorderSize
        val y1 = points.getValue(0).y + dimensionBorderSize
        val y2 = points.getValue(1).y + dimensionBorderSize
        val y3 = points.getValue(2).y + dimensionBorderSize
        val y4 = points.getValue(3).y + dimensionBorderSize
        val cropped = detector.correctPerspective(prev, (x1 * xRatio), (y1 * yRatio), (x2 * xRatio), (y2 * yRatio),
            (x3 * xRatio), (y3 * yRatio), (x4 * xRatio), (y4 * yRatio))
        scanFragment.croppedBitmap = cropped
    }

    /**
     * Returns null for a null bitmap; otherwise the detector's points and the bitmap go to
     * polygonView.mapPoints, whose result is returned.
     */
    private fun detectPoints(tempBitmap: Bitmap?): Map<Int, PointF>? = tempBitmap?.let { bitmap ->
        val points = detector.detectPoints(bitmap)
        binding.polygonView.mapPoints(bitmap, points)
    }

    private fun waitForLayout() = binding.rightFrame.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {

        override fun onLayoutChange(view: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
            // Removing itself first makes the listener run updateCropView on only the first layout
            // change after registration.
            binding.rightFrame.removeOnLayoutChangeListener(this)
            updateCropView()
        }
    })

    private fun bindClickListeners() {
        binding.cropImage.setOnClickListener {
            trackClick("crop_document_cancel_button_click")
            cancel()
        }
        binding.rotateImage.setOnClickListener {
            trackClick("crop_document_confirm_button_click")
            confirm()
        }
    }

    private fun updateCropView() {
        val prevBitmap = bitmap
        // Does nothing until both the bitmap and leftFrame have positive sizes, which is why it is
        // scheduled twice in onViewCreated.
        if ((prevBitmap != null) && (prevBitmap.width > 0) && (prevBitmap.height > 0) && (binding.leftFrame.width > 0) && (binding.leftFrame.height > 0)) {
            val resized = prevBitmap?.resize(binding.leftFrame.width, binding.leftFrame.height)
            binding.closeImage.setImageBitmap(resized)
            // Detection runs on the bitmap read back from the drawable, so the points are in
            // displayed coordinates, which applyCrop later scales up.
            val bitmap = (binding.closeImage.drawable as? BitmapDrawable)?.bitmap
            val points = detectPoints(bitmap)
            // If detection yields null, the polygon keeps its current points.
            points?.let {
                binding.polygonView.points = it
            }
            binding.polygonView.visibility = View.VISIBLE
            val dimensionBorderSize = resources.getDimension(DimenIds.dimen10).toInt()
            // The polygon view is sized to the displayed bitmap plus the dimen10 border and
            // centred.
            val layoutParams = FrameLayout.LayoutParams(
                (bitmap?.width ?: 0) + dimensionBorderSize,
                (bitmap?.height ?: 0) + dimensionBorderSize
            )
            layoutParams.gravity = Gravity.CENTER
            binding.polygonView.layoutParams = layoutParams
        }
    }

    private fun confirm() = cropDocument()

    private fun finishScanning() = scanFragment.showImageProcessingFragment()

    private fun reportError(error: ScanError) {
        // parentFragmentManager, which setFragmentResult uses, throws when the fragment is not
        // attached, so the result is dropped then.
        if (isAdded) {
            setFragmentResult("KEY_DOCUMENT_SCAN", bundleOf(Pair("KEY_DOCUMENT_SCAN", DocumentScanResult.Failure(error))))
        }
    }

    /**
     * An invalid polygon only shows a dialog and keeps the screen open; any exception from
     * cropping or navigation is logged and reported as CROPPING_FAILED.
     */
    private fun cropDocument() {
        if (bitmap != null) {
            try {
                if (binding.polygonView.isValid()) {
                    applyCrop()
                    finishScanning()
                } else {
                    mainActivity?.let { activity ->
                        activity.showSimpleDialog(
                            message = getString(ResourceIds2.invalidCropMessage)
                        )
                    }
                }
            } catch (e: Exception) {
                Timber.tag(TAG).e(e, ScanError.ErrorType.CROPPING_FAILED.description())
                reportError(ScanError(ScanError.ErrorType.CROPPING_FAILED, e))
            }
        } else {
            Timber.tag(TAG).w(ScanError.ErrorType.INVALID_IMAGE.description().orEmpty())
            reportError(ScanError(ScanError.ErrorType.INVALID_IMAGE))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val file = File(scanFragment.originalImageFile.absolutePath)
        val options = BitmapFactory.Options()
        options.inPreferredConfig = Bitmap.Config.ARGB_8888

        try {
            val fis = FileInputStream(file)
            // ARGB_8888 is requested so the decoded bitmap has full colour and alpha.
            BitmapFactory.decodeStream(fis, null, options).let {

                if (it != null) {
                    // determineImageRotation rotates the decoded bitmap according to the file's
                    // EXIF orientation.
                    bitmap = determineImageRotation(scanFragment.originalImageFile, it)
                } else {
                    Timber.tag(TAG).w(ScanError.ErrorType.INVALID_IMAGE.description().orEmpty())
                    reportError(ScanError(ScanError.ErrorType.INVALID_IMAGE))
                    // cancel is posted to the main looper so it runs after onViewCreated returns;
                    // until then updateCropView sees a null bitmap and does nothing.
                    Handler(Looper.getMainLooper()).post { cancel() }
                }
            }
            // The post covers a layout that has already happened, and waitForLayout covers a later
            // one.
            binding.rightFrame.post { updateCropView() }
            waitForLayout()
            bindClickListeners()
        } catch (e: FileNotFoundException) {
            Timber.tag("catch exception").w(e.toString())
            cancel()
        }
    }

    companion object {
        private val TAG = ImageCropFragment::class.java.simpleName

        fun create() = ImageCropFragment()
    }
}
