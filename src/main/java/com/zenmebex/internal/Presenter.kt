package com.zenmebex.internal

import android.content.Context
import android.util.Log
import android.util.Size
import android.util.SizeF
import android.view.View
import androidx.camera.camera2.interop.Camera2CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.LifecycleOwner
import app.config.LivenessSession
import com.zenmebex.liveness.sdk.core.LivenessSdk
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The CameraX recorder: [CameraPreviewController] binds the preview and an image analysis whose
 * frames [FrameAnalyzer] hands to a [FrameEncoder]; each action is encoded from those frames.
 */
internal class Presenter private constructor(
    captureView: CaptureController,
    scope: CoroutineScope,
    fileStorage: SessionListener,
    val settings: LivenessSession = LivenessSdk.settings,
) : BaseRecorder(captureView, scope, settings, fileStorage) {

    val lifecycleOwner: CaptureController = captureView
    val cameraExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    var chosenSize: Size = Size(640, 480)
    private var cameraConfig: SessionConfig? = null
    private var previewReady = false
    private var encoderSession: FrameEncoder.Releasable? = null
    private val scope2 = scope
    private val encoderLazy = lazy { FrameEncoder(videoSize().width, videoSize().height, settings, false, frameCallback()) }
    val analyzer: Lazy<ImageAnalysis.Analyzer> = lazy { FrameAnalyzer(encoderLazy.value) }

    /** A camera of the wanted facing is there; else the check ends (8: no front, 9: no back camera). */
    fun canNext(cameras: List<Camera2CameraInfo>): Boolean {
        val facing = if (settings.isBackCamera()) CameraSelector.LENS_FACING_BACK else CameraSelector.LENS_FACING_FRONT
        val found = cameras.any {
            it.getCameraCharacteristic(android.hardware.camera2.CameraCharacteristics.LENS_FACING) == facing
        }
        if (!found) {
            captureView().shutDown(if (settings.isBackCamera()) 9 else 8, null, null)
        }
        return found
    }

    fun applyChosenSize(size: Size) {
        setVideoSize(size)
    }

    fun setConfig(config: SessionConfig) {
        cameraConfig = config
    }

    fun onCameraStarted(
        context: Context,
        cameraProfile: String,
        sensorPhysicalSize: SizeF?,
        focalLength: FloatArray?,
        analyseSize: Size,
        sizes: Array<Size>,
        cameraX: Boolean,
        cameraId: String?,
        lensFacing: Int?,
        startTimeMillis: Long,
    ) {
        lifecycleOwner.log(Log.INFO, null, "$cameraProfile started in ${System.currentTimeMillis() - startTimeMillis} ms")
        onCameraConfigured(context, 0, sensorPhysicalSize, focalLength, analyseSize, sizes, cameraX, cameraId, lensFacing ?: -1)
        setSelected(true)
    }

    override fun frameAnalyzer(): FrameAnalyzer? = if (analyzer.isInitialized()) analyzer.value as FrameAnalyzer else null

    override fun initCamera(context: Context) {
        setVideoSize(chosenSize)
    }

    override fun setPreferences(binding: LivenessCameraBinding, context: Context) {
        binding.overlay.visibility = View.GONE
        binding.textureView.visibility = View.GONE
        binding.previewView.visibility = View.VISIBLE
        val controller = CameraPreviewController(this, ProcessCameraProvider.getInstance(context), context)
        scope2.launch {
            try {
                controller.bindAndStart(System.currentTimeMillis(), binding.previewView)
            } catch (e: Exception) {
                onError(e)
            }
        }
    }

    override fun startRecording() {
        if (encoderSession != null) return
        val startedAt = System.currentTimeMillis()
        val file = FileCacheHelper.createFileDispatch(
            arrayOf<Any?>(outputDirectory(), fileName() + ".mp4"),
            -1785273644,
            1785273645,
            startedAt.toInt()
        ) as File
        setRecordingFile(file)
        encoderSession = encoderLazy.value.createSession(file, settings.getMaxCount(), 30, rotation().degrees, this)
        onRecordingStarted(startedAt)
    }

    override fun onStatusChanged(success: Boolean, message: String?) {
        val session = encoderSession ?: return
        encoderSession = null
        runCatching { session.release() }
        if (success) {
            frameAnalyzer()?.let { FrameAnalyzer.dispatch(arrayOf<Any?>(it), -354435528, 354435529, System.identityHashCode(it)) }
        }
        finishRecording(message)
    }

    override fun setSelected(selected: Boolean) {
        previewReady = selected
    }

    override fun isPreviewReady(): Boolean = previewReady

    override fun getPreviewSize(): Size? = chosenSize

    override fun setItem() {
        runCatching { ProcessCameraProvider.getInstance(lifecycleOwner.context).get().unbindAll() }
        previewReady = false
    }

    override fun clearWork() {
        super.clearWork()
        runCatching { encoderSession?.release() }
        encoderSession = null
        if (encoderLazy.isInitialized()) {
            runCatching { encoderLazy.value.close() }
        }
        cameraExecutor.shutdown()
        setItem()
    }

    /** CameraX's implementation of the bound camera, by its `CameraInfo.implementationType`. */
    enum class SessionConfig(val pathName: String) {
        CAMERA2("androidx.camera.camera2"),
        CAMERA2_LEGACY("androidx.camera.camera2.legacy"),
        FAKE("androidx.camera.fake"),
    }

    companion object {
        fun create(captureView: CaptureController, scope: CoroutineScope, fileStorage: SessionListener): Presenter =
            Presenter(captureView, scope, fileStorage)
    }
}

/** Logs a message of the capture that this owner's lifecycle holds, at Android log [priority]. */
internal fun LifecycleOwner.log(priority: Int, error: Throwable?, message: String) {
    Log.println(priority, javaClass.simpleName, if (error == null) message else "$message: $error")
    JournalLogger.logMessage(javaClass.simpleName, message)
}
