package com.zenmebex.internal

import android.content.Context
import android.util.Size
import android.util.SizeF
import app.attempt.ActionType
import app.attempt.CaptureMode
import app.attempt.MediaSource
import app.config.LivenessSession
import com.zenmebex.liveness.sdk.core.Cancellable
import com.zenmebex.liveness.sdk.core.ErrorListener
import com.zenmebex.liveness.sdk.core.LivenessSdk
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File
import java.lang.ref.WeakReference

/**
 * The capture presenter the liveness screen drives: it records one clip per action of the check
 * into a file of the action's [CameraSession], tells the screen ([CaptureController]) when capture
 * starts, and ends the check with the recorded media or the error. Subclasses own the camera.
 */
internal abstract class BaseRecorder(
    private val captureView: CaptureController,
    private val scope: CoroutineScope,
    private val config: LivenessSession,
    private val fileStorage: SessionListener,
) : PreviewController, ErrorListener {

    private var actions: List<ActionType> = emptyList()
    private var actionIndex = 0
    private var session: CameraSession? = null
    private val media = mutableListOf<MediaSource>()
    private var recordingFile: File? = null
    private var recordingStartedAt = 0L
    private var stopJob: Job? = null
    private var rotation: SessionConfig.Rotation = SessionConfig.Rotation.PORTRAIT
    private var videoSize: Size = ResolutionPicker.defaultAspectRatio
    private var lastError: Throwable? = null
    @Volatile
    private var streaming = false

    @Volatile
    private var closed = false

    // LivenessSdk cancels the capture through this: the check ends as force-closed (code 7).
    private val cancelTarget = Cancellable { captureView.shutDown(7, null, null) }

    init {
        LivenessSdk.weakCancelTarget = WeakReference(cancelTarget)
    }

    abstract fun initCamera(context: Context)

    abstract fun startRecording()

    abstract fun setSelected(selected: Boolean)

    abstract fun setItem()

    abstract fun setPreferences(binding: LivenessCameraBinding, context: Context)

    /** Stops the running recording; [success] false when it stops on [message]'s fault. */
    abstract fun onStatusChanged(success: Boolean, message: String?)

    fun captureView(): CaptureController = captureView

    fun module(): Cancellable = cancelTarget

    open fun frameAnalyzer(): FrameAnalyzer? = null

    fun rotation(): SessionConfig.Rotation = rotation

    fun setRotation(rotation: SessionConfig.Rotation) {
        this.rotation = rotation
    }

    fun videoSize(): Size = videoSize

    fun setVideoSize(size: Size) {
        videoSize = size
    }

    /** Size of the frames analysed beside the recording: the preview's, else the video's. */
    fun frameSize(): Size = getPreviewSize() ?: videoSize

    /** The first frame of the camera's stream starts the recording of the first action. */
    fun frameCallback(): (YuvFrameConverter) -> Unit = {
        if (!streaming && !closed) {
            streaming = true
            scope.launch { startRecording() }
        }
    }

    /** The context whose private folder holds the recordings. */
    fun outputDirectory(): Context = currentSession().context

    fun fileName(): String = currentSession().action.tag + "_" + System.currentTimeMillis()

    private fun currentSession(): CameraSession =
        session ?: fileStorage(captureView.context, config, actions.getOrElse(actionIndex) { ActionType.Selfie })
            .also { session = it }

    fun setRecordingFile(file: File) {
        recordingFile = file
    }

    fun onRecordingStarted(startedAt: Long) {
        recordingStartedAt = startedAt
        scope.launch {
            captureView.setAlpha(1f)
            captureView.start()
        }
        stopJob = scope.launch {
            delay(ACTION_DURATION_MS)
            onStatusChanged(true, null)
        }
    }

    fun onCameraConfigured(
        context: Context,
        sensorOrientation: Int,
        physicalSize: SizeF?,
        focalLengths: FloatArray?,
        videoSize: Size,
        outputSizes: Array<Size>,
        cameraX: Boolean,
        cameraId: String?,
        lensFacing: Int,
    ) {
        JournalLogger.logMessage(TAG, "camera $cameraId facing $lensFacing orientation $sensorOrientation video $videoSize")
    }

    /** One action's clip is done: keep it, then record the next action or end the check. */
    fun finishRecording(message: String?) {
        if (message != null) {
            captureView.shutDown(5, null, message)
            return
        }
        val file = recordingFile ?: return
        val action = session?.action
        media.add(
            MediaSource.ContentSource(
                type = CaptureMode.VIDEO,
                file = file,
                action = action,
                createdAt = recordingStartedAt,
                tags = listOfNotNull(action?.tag),
                size = file.length(),
            )
        )
        recordingFile = null
        session = null
        actionIndex++
        scope.launch {
            if (actionIndex < actions.size) {
                startRecording()
            } else {
                captureView.shutDown(-1, media.toList(), null)
            }
        }
    }

    open fun clearWork() {
        stopJob?.cancel()
        stopJob = null
    }

    override fun onError(error: Throwable) {
        lastError = error
        JournalLogger.logMessage(TAG, error.toString())
        scope.launch { captureView.hide() }
    }

    override fun onErrorDismissed() {
        captureView.shutDown(5, null, lastError?.message)
    }

    override fun bind(views: LivenessCameraBinding, context: Context) {
        setPreferences(views, context)
    }

    override fun attachPreview(context: Context, list: List<Any?>) {
        actions = list.filterIsInstance<ActionType>()
        actionIndex = 0
        // A camera that cannot be set up ends in the error path (dialog, then code 5).
        try {
            initCamera(context)
        } catch (e: Exception) {
            onError(e)
        }
    }

    override fun setPreviewVisible(visible: Boolean) {
        setSelected(visible)
    }

    override fun startPreview() {
        startRecording()
    }

    override fun stopPreview() {
        clearWork()
    }

    /** The screen (re)starts: the preview is let go, so the next surface opens the camera again. */
    override fun releasePreview() {
        setSelected(false)
    }

    override fun isClosed(): Boolean = closed

    override fun setClosed(closed: Boolean) {
        this.closed = closed
        if (closed) {
            stopJob?.cancel()
        }
    }

    companion object {
        private const val TAG = "OzLivenessSDK"

        /** How long one action is recorded. */
        private const val ACTION_DURATION_MS = 3_000L

        /** Size of the recorder's encoder surface: its video size. */
        @JvmStatic
        fun dispatch(args: Array<Any?>, selector: Int, check: Int, seed: Int): Any =
            (args[0] as BaseRecorder).videoSize()
    }
}
