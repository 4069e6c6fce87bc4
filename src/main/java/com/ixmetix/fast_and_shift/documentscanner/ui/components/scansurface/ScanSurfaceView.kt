package com.ixmetix.fast_and_shift.documentscanner.ui.components.scansurface

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import app.imaging.toMat
import app.scan2.DocumentDetector
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.ixmetix.fast_and_shift.databinding.ScanSurfaceViewBinding
import java.io.File
import java.util.concurrent.Executors
import org.opencv.core.Mat
import org.opencv.imgproc.Imgproc
import scan.ScanError
import scan.ScanSurfaceListener

/**
 * The camera surface of the scanners: the back camera's preview under a dimmed frame, with the
 * torch. Each frame can go to text recognition (card numbers) or to live document detection,
 * whose outline is drawn over the preview. A capture saves a still to a file; with auto capture
 * on it waits until the document has been found in ten frames in a row.
 */
class ScanSurfaceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle) {

    var lifecycleOwner: LifecycleOwner? = null
    var listener: ScanSurfaceListener? = null
    var autoCaptureOn = false
    var liveDetectionOn = false
    var textRecognitionCallback: ((Text) -> Unit)? = null

    private val binding = ScanSurfaceViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val analysisExecutor = Executors.newSingleThreadExecutor()
    private val detector = DocumentDetector()
    private val textRecognizer by lazy { TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS) }
    private var camera: Camera? = null
    private var imageCapture: ImageCapture? = null
    private var paused = false
    private var torchOn = false
    private var steadyFrames = 0
    private var pendingCapture: Pair<File, (File) -> Unit>? = null

    fun setOverlayColor(color: Int) = binding.cutoutView.setOverlayColor(color)

    /**
     * Binds the camera to the lifecycle owner; false when there is none to bind to.
     */
    fun startScanner(): Boolean {
        val owner = lifecycleOwner ?: return false
        paused = false
        val providerFuture = ProcessCameraProvider.getInstance(context)
        providerFuture.addListener({
            try {
                val provider = providerFuture.get()
                val preview = Preview.Builder().build().also { it.setSurfaceProvider(binding.previewView.surfaceProvider) }
                val capture = ImageCapture.Builder().build()
                val analysis = ImageAnalysis.Builder()
                    .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                    .build()
                    .also { it.setAnalyzer(analysisExecutor, ::analyze) }
                provider.unbindAll()
                val bound = provider.bindToLifecycle(owner, CameraSelector.DEFAULT_BACK_CAMERA, preview, capture, analysis)
                camera = bound
                imageCapture = capture
                if (bound.cameraInfo.hasFlashUnit()) listener?.showFlashButton() else listener?.hideFlashButton()
                listener?.onScanIdle()
            } catch (e: Exception) {
                listener?.onScanError(ScanError(ScanError.ErrorType.CAMERA_FAILED, e))
            }
        }, ContextCompat.getMainExecutor(context))
        return true
    }

    /**
     * Stops handing frames on; the preview keeps running.
     */
    fun pauseScanner() {
        paused = true
    }

    fun toggleTorch() {
        val current = camera ?: return
        torchOn = !torchOn
        current.cameraControl.enableTorch(torchOn)
        if (torchOn) listener?.onTorchOn() else listener?.onTorchOff()
    }

    /**
     * Saves a still to the file and hands the file on, on the main thread; with auto capture on,
     * the still is taken once the document has held still.
     */
    fun capture(file: File, onSaved: (File) -> Unit) {
        if (autoCaptureOn) {
            pendingCapture = file to onSaved
        } else {
            takePicture(file, onSaved)
        }
    }

    private fun takePicture(file: File, onSaved: (File) -> Unit) {
        val capture = imageCapture ?: return listener?.onScanError(ScanError(ScanError.ErrorType.CAMERA_FAILED)) ?: Unit
        capture.takePicture(
            ImageCapture.OutputFileOptions.Builder(file).build(),
            ContextCompat.getMainExecutor(context),
            object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(output: ImageCapture.OutputFileResults) = onSaved(file)

                override fun onError(exception: ImageCaptureException) {
                    listener?.onScanError(ScanError(ScanError.ErrorType.CAMERA_FAILED, exception))
                }
            },
        )
    }

    private fun analyze(image: ImageProxy) {
        if (paused) return image.close()
        val recognize = textRecognitionCallback
        if (recognize != null) {
            val mediaImage = image.image ?: return image.close()
            textRecognizer.process(InputImage.fromMediaImage(mediaImage, image.imageInfo.rotationDegrees))
                .addOnSuccessListener { if (!paused) recognize(it) }
                .addOnCompleteListener { image.close() }
            return
        }
        if (liveDetectionOn) detectDocument(image)
        image.close()
    }

    private fun detectDocument(image: ImageProxy) {
        val frame = image.toMat()
        if (frame.empty()) return
        val gray = Mat()
        Imgproc.cvtColor(frame, gray, Imgproc.COLOR_RGBA2GRAY)
        val corners = detector.findCorners(gray)?.corners
        val scaleX = width.toFloat() / frame.cols()
        val scaleY = height.toFloat() / frame.rows()
        frame.release()
        gray.release()
        steadyFrames = if (corners != null) steadyFrames + 1 else 0
        post {
            if (corners == null) {
                binding.canvasView.clearShape()
            } else {
                binding.canvasView.showShape(corners.map { PointF(it.x.toFloat() * scaleX, it.y.toFloat() * scaleY) })
            }
            val waiting = pendingCapture
            if (waiting != null && steadyFrames >= 10) {
                pendingCapture = null
                takePicture(waiting.first, waiting.second)
            }
        }
    }
}
