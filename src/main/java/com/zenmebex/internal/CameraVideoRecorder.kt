/*
 * Records camera video with Camera2 and writes it either through a MediaRecorder fed by a
 * persistent MediaCodec input surface or through a FrameEncoder session; hasRequiredPermissions
 * picks the path on every call. initCamera must run first: it gets the CameraManager, starts the
 * background HandlerThread and, in setupCamera, picks the camera, rotation, sizes and a fixed fps
 * range. setPreferences wires the TextureView, whose first available texture opens the camera.
 * createPreviewSessionImpl lists the session outputs, and setRepeatingRequest streams to them.
 * startRecording and startRecordingSteps bracket a recording under the shared started flag, and
 * clearWork releases everything. The companion's string decoders call methods looked up by
 * reflection and cached in JournalObserver.methodCache.
 */
package com.zenmebex.internal

import android.content.Context
import android.graphics.ImageFormat
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.media.ImageReader
import android.media.MediaCodec
import android.media.MediaRecorder
import android.os.FileObserver
import android.os.Handler
import android.os.HandlerThread
import android.util.Range
import android.util.Size
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.WindowManager
import com.zenmebex.liveness.sdk.core.LivenessSdk
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import app.config.LivenessSession
import java.io.File
import java.lang.reflect.Method
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The constructor is private, so instances come from companion create; config defaults to the
 * global LivenessSdk.settings and is also handed to BaseRecorder.
 */
internal class CameraVideoRecorder private constructor(
    captureView: CaptureController,
    scope: CoroutineScope,
    fileStorage: SessionListener,
    private val config: LivenessSession = LivenessSdk.settings
) : BaseRecorder(captureView, scope, config, fileStorage) {
    /**
     * Set only in initCamera; setupCamera and onSurfaceAvailable throw
     * UninitializedPropertyAccessException if they run before it.
     */
    private lateinit var cameraManager: CameraManager
    /**
     * Runs on handlerThread's looper and is passed to openCamera and setRepeatingRequest; it is
     * null before startHandlerThread and after stopHandlerThread.
     */
    internal var backgroundHandler: Handler? = null
        private set
    private var handlerThread: HandlerThread? = null
    /**
     * Chosen in setupCamera and transposed for TRANSPOSED rotation; it sizes the preview texture
     * buffer and the view's aspect ratio.
     */
    private var previewSize: Size? = null
    private var fileObserver: FileObserver? = null
    /**
     * Set by setupCamera only when a camera with the wanted lens facing exists; onSurfaceAvailable
     * dereferences it with !!.
     */
    internal var cameraId: String? = null
        private set
    private var startTime: Long = 0
    /**
     * scope2 runs on Dispatchers.IO under this supervisor job; clearWork cancels it as its last
     * release step.
     */
    private var job: CompletableJob = SupervisorJob()
    private var scope2: CoroutineScope = CoroutineScope(Dispatchers.IO + job)
    /**
     * Handle returned by FrameEncoder.createSession on the encoder path; startRecordingSteps
     * releases it and clears it.
     */
    private var resultCallback2: FrameEncoder.Releasable? = null
    /**
     * True from a successful startRecording until startRecordingSteps; it blocks a second start
     * and makes onStatusChanged ignore events when nothing is recording.
     */
    private val started: AtomicBoolean = AtomicBoolean(false)
    internal var captureSession: CameraCaptureSession? = null
    /**
     * Assigned in createPreviewSessionImpl; if setRepeatingRequest runs first, the access throws
     * and onError receives it.
     */
    private lateinit var previewSurface: Surface
    internal var cameraDevice: CameraDevice? = null
    /**
     * Non-null only while the MediaRecorder path is recording; a new recorder is built for each
     * recording.
     */
    private var mediaRecorder: MediaRecorder? = null
    /**
     * Stays null when the camera lists no range with equal bounds; the capture request then leaves
     * the AE target fps unset.
     */
    private var fpsRange: Range<Int>? = null
    /**
     * Written by setSelected and read through isPreviewReady; Volatile lets a write from another
     * thread reach the texture callback.
     */
    @Volatile
    private var recording: Boolean = false
    /**
     * The surface is created on first use and shared by every MediaRecorder; clearWork reads it
     * through valueOrNull, so it is never created just to be released.
     */
    private val recorderSurfaceLazy = lazy<Surface> { createInputSurface() }

    // Prepares a throwaway recorder once so the persistent surface gets configured.
    private fun createInputSurface(): Surface {
        // Throws IllegalStateException on the encoder path, so the persistent surface exists only
        // on the MediaRecorder path.
        if (hasRequiredPermissions()) {
            throw IllegalStateException()
        }
        // A persistent input surface outlives any single recorder, so it can sit in the capture
        // session before recording and be reused by each recorder startRecording builds.
        val surface = MediaCodec.createPersistentInputSurface()
        val recorder = createMediaRecorder(surface, decryptBlocks(intArrayOf(), 9).intern())
        recorder.prepare()
        recorder.release()
        // The surface stays usable after the throwaway recorder is released, which is why only the
        // recorder is released here.
        return surface
    }
    /**
     * The encoder is built on both paths because createPreviewSessionImpl and setRepeatingRequest
     * always add its surface; its size comes from callSurfaceSize on the encoder path and from
     * frameSize otherwise.
     */
    private val processorLazy = lazy {
        val size = if (hasRequiredPermissions()) callSurfaceSize() else frameSize()
        FrameEncoder(
            size.width,
            size.height,
            config,
            true,
            frameCallback()
        )
    }
    /**
     * Built lazily from config and the view's context; clearWork calls value on it, which builds
     * it if it was never used.
     */
    private val sessionConfigLazy = lazy { SessionConfig(config, captureView.context) }
    /**
     * Delegates to BaseRecorder.dispatch with this and integer selectors, then casts the result to
     * Size, so a non-Size result throws ClassCastException.
     */
    private fun callSurfaceSize() =
        BaseRecorder.dispatch(arrayOf<Any?>(this), 839465932, -839465926, System.identityHashCode(this)) as Size

    /**
     * The order matters: setupCamera reads cameraManager, and openCamera later needs the
     * background handler started here.
     */
    override fun initCamera(context: Context) {
        cameraManager = context.getSystemService(decryptChars("", 4561).intern()) as CameraManager
        startHandlerThread()
        setupCamera(context)
    }

    /**
     * Does its work only when no recording is running; the second log line is written on every
     * call, including ignored ones.
     */
    override fun startRecording() {
        if (!started.get()) {
            JournalLogger.logMessage(decryptChars("", 20903).intern(), decryptChars("", 31769).intern())
            // Taken before the file and recorder are created, so onRecordingStarted gets the
            // moment the request began.
            val startedAt = System.currentTimeMillis()
            // The output file sits in outputDirectory and is named fileName plus a decoded suffix,
            // through FileCacheHelper's dispatch.
            val file = FileCacheHelper.createFileDispatch(
                arrayOf<Any?>(outputDirectory(), fileName() + decryptPairs("", 4).intern()),
                -1785273644,
                1785273645,
                System.currentTimeMillis().toInt()
            ) as File
            setRecordingFile(file)
            if (!hasRequiredPermissions()) {
                // The repeating request is switched to include the recorder surface before start,
                // so frames reach the recorder once it runs.
                captureSession?.let { setRepeatingRequest(it, true) }
                // Each recording gets a new MediaRecorder on the same persistent surface, so the
                // capture session keeps its outputs.
                val recorder = createMediaRecorder(recorderSurfaceLazy.value, file.absolutePath)
                recorder.prepare()
                recorder.start()
                mediaRecorder = recorder
            } else {
                // The encoder path uses getMaxCount as its rate, a fixed 30 and the current
                // rotation in degrees.
                resultCallback2 = processorLazy.value.createSession(file, config.getMaxCount(), 30, rotation().degrees, this)
            }
            // Set only after the chosen path started; an exception above leaves started false, so
            // a later call can try again.
            started.set(true)
            onRecordingStarted(startedAt)
        }
        JournalLogger.logMessage(decryptChars("", 20903).intern(), decryptPairs("", 33).intern())
    }

    /**
     * super.clearWork runs first; the weak cancel target is cleared only when it still points at
     * this recorder's module.
     */
    override fun clearWork() {
        super.clearWork()
        captureSession = null
        if (LivenessSdk.weakCancelTarget?.get() == module()) {
            LivenessSdk.weakCancelTarget = null
        }
        // Recorder goes before its surface, and stopHandlerThread joins the thread; each step has
        // its own try, so a failing step is logged and the rest still run.
        val releaseSteps = listOf<() -> Any?>(
            { mediaRecorder?.release() },
            { recorderSurfaceLazy.valueOrNull()?.release() },
            { processorLazy.valueOrNull()?.close() },
            { sessionConfigLazy.value.release() },
            { stopHandlerThread() },
            { fileObserver?.stopWatching() },
            { scope2.cancel() }
        )
        for (step in releaseSteps) {
            try {
                step()
            } catch (e: Exception) {
                JournalLogger.logMessage(decryptChars("", 20903).intern(), decryptChars("", 50261).intern() + e.message)
            }
        }
    }

    /**
     * Sets the flag that isPreviewReady returns; while it is true, a newly available texture does
     * not reopen the camera.
     */
    override fun setSelected(selected: Boolean) {
        recording = selected
    }

    override fun getPreviewSize(): Size? = previewSize

    fun setPreviewSize(size: Size?) {
        previewSize = size
    }

    /**
     * Aborts pending captures, closes the device and stops the thread, but keeps captureSession;
     * an exception from abortCaptures or close is only logged.
     */
    override fun setItem() {
        try {
            captureSession?.abortCaptures()
            cameraDevice?.close()
            cameraDevice = null
            stopHandlerThread()
        } catch (e: Exception) {
            JournalLogger.logMessage(decryptChars("", 20903).intern(), decryptPairs("", 21).intern() + e.message)
        }
    }

    /**
     * Swaps the overlay for the texture view and passes height before width, so a 1920x1080
     * preview gives the view 1080 by 1920; rotation is the configured preview rotation or 0.
     */
    override fun setPreferences(binding: LivenessCameraBinding, context: Context) {
        binding.overlay.visibility = View.GONE
        binding.textureView.visibility = View.VISIBLE
        getPreviewSize()?.let { binding.textureView.setAspectRatio(it.height, it.width) }
        binding.textureView.rotation = LivenessSdk.settings.previewRotation()?.toFloat() ?: 0.0F
        val listener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(
                surface: SurfaceTexture,
                width: Int,
                height: Int
            ) {
                onSurfaceAvailable(surface, context)
            }
            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
            }
            // Returning true lets the TextureView release the SurfaceTexture itself once it is
            // destroyed.
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean = true
            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
            }
        }
        binding.textureView.surfaceTextureListener = listener
        // A texture that is already available gets no callback after the listener is set, so the
        // callback is invoked by hand.
        binding.textureView.takeIf { it.isAvailable }?.surfaceTexture?.let {
            listener.onSurfaceTextureAvailable(it, binding.textureView.width, binding.textureView.height)
        }
    }
    fun setStartTime(time: Long) {
        startTime = time
    }
    /**
     * Acts only while a recording runs, and both branches end it through startRecordingSteps; with
     * started false, errors go to onError, otherwise the frame analyzer is dispatched first and
     * errors are only logged.
     */
    override fun onStatusChanged(started: Boolean, message: String?) {
        if (this.started.get()) {
            if (!started) {
                try {
                    startRecordingSteps(message)
                } catch (e: Exception) {
                    onError(e)
                }
                return
            }
            try {
                frameAnalyzer()?.let {
                    FrameAnalyzer.dispatch(arrayOf<Any?>(it), -354435528, 354435529, System.identityHashCode(it))
                }
                startRecordingSteps(message)
            } catch (e: Exception) {
                JournalLogger.logMessage(decryptChars("", 20903).intern(), decryptPairs("", 34).intern() + e.message)
            }
        }
    }
    override fun isPreviewReady() = recording
    /**
     * Skips opening when isPreviewReady is true; cameraId!! throws if setupCamera found no
     * matching camera.
     */
    private fun onSurfaceAvailable(surface: SurfaceTexture, context: Context) {
        if (isPreviewReady()) {
            return
        }
        val callback = CameraStateCallback(this, surface)
        cameraManager.openCamera(cameraId!!, callback, backgroundHandler)
    }

    /**
     * True selects the FrameEncoder and ImageReader path, false the MediaRecorder path; it is read
     * again on every call.
     */
    private fun hasRequiredPermissions(): Boolean {
        return config.isEnabled()
                || SecurePrefs.getBoolean(decryptPairs("", 45).intern())
    }

    /**
     * LENS_FACING 1 is the back lens and 0 the front lens in Camera2; the first camera whose
     * facing matches the config is used.
     */
    private fun setupCamera(context: Context) {
        val windowManager = context.getSystemService(decryptPairs("", 6).intern()) as WindowManager
        try {
            JournalLogger.logMessage(decryptChars("", 20903).intern(), decryptPairs("", 12).intern())
            val lensFacing = if (config.isBackCamera()) 1 else 0
            val camera = cameraManager.cameraIdList.asSequence()
                .map { it to cameraManager.getCameraCharacteristics(it) }
                .firstOrNull { it.second.get(CameraCharacteristics.LENS_FACING) == lensFacing }
            // With no match the controller is shut down with code 9 when the back camera was asked
            // for and 8 otherwise, and setup stops.
            if (camera == null) {
                if (config.isBackCamera()) {
                    captureView().shutDown(9, null, null)
                } else {
                    captureView().shutDown(8, null, null)
                }
                return
            }
            val (id, characteristics) = camera
            cameraId = id
            // If the sensor reports no orientation, 90 is assumed.
            val sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 90
            // orientationOverride replaces the sensor value when set; if no Rotation has those
            // degrees, rotation stays unset and setup goes on until the shutDown with code 10
            // below.
            val rotation = SessionConfig.Rotation.values().firstOrNull {
                it.degrees == (config.orientationOverride() ?: sensorOrientation)
            }
            if (rotation != null) {
                setRotation(rotation)
            }
            // When swapped, display width and height trade places: a 1080x2340 display becomes
            // width 2340 and height 1080 for the size match.
            val swapped = ResolutionPicker.isSwapped(sensorOrientation, windowManager.defaultDisplay.rotation)
            val metrics = context.resources.displayMetrics
            val width = if (!swapped) metrics.widthPixels else metrics.heightPixels
            val height = if (!swapped) metrics.heightPixels else metrics.widthPixels
            val map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)!!
            // Sizes come for the consumer class of the active path; a null or empty list falls
            // back to YUV_420_888 sizes.
            val supportedSizes = if (!hasRequiredPermissions()) {
                map.getOutputSizes(MediaRecorder::class.java)
            } else {
                map.getOutputSizes(ImageReader::class.java)
            }
            val outputSizes = supportedSizes?.takeIf { it.isNotEmpty() }
                ?: map.getOutputSizes(ImageFormat.YUV_420_888)
            setVideoSize(ResolutionPicker.pickResolution(outputSizes, config.videoQuality()))
            // The closest preview size is picked through a dispatch call over the SurfaceTexture
            // sizes and the display target, then cast to Size.
            setPreviewSize(
                ResolutionPicker.pickClosestSize(
                    arrayOf<Any?>(map.getOutputSizes(SurfaceTexture::class.java)!!, width, height),
                    1927156387,
                    -1927156387,
                    width
                ) as Size
            )
            // For TRANSPOSED rotation the preview size swaps width and height.
            if (rotation == SessionConfig.Rotation.TRANSPOSED) {
                setPreviewSize(getPreviewSize()?.transposed())
            }
            // Only fixed ranges with lower equal to upper count, and the highest wins: from
            // [15,30], [24,24] and [30,30] it picks [30,30].
            fpsRange = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES)
                ?.asSequence()
                ?.filter { it.lower == it.upper }
                ?.groupBy { it.upper }
                ?.asSequence()
                ?.sortedByDescending { it.key }
                ?.map { it.value }
                ?.flatten()
                ?.firstOrNull()
            onCameraConfigured(
                context,
                sensorOrientation,
                characteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE),
                characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS),
                videoSize(),
                outputSizes,
                false,
                cameraId,
                lensFacing
            )
            if (rotation == null) {
                captureView().shutDown(10, null, null)
            }
        } catch (e: Exception) {
            onError(e)
        }
    }

    /**
     * The preview and encoder surfaces are always targets, and the recorder surface only when
     * withRecorder is true. Camera2 accepts only targets that are outputs of the session. It
     * returns the sequence id, or null after onError.
     */
    internal fun setRepeatingRequest(session: CameraCaptureSession, withRecorder: Boolean): Int? = try {
        val builder = session.device.createCaptureRequest(CameraDevice.TEMPLATE_RECORD).apply {
            addTarget(previewSurface)
            addTarget(processorLazy.value.surface)
            if (withRecorder) {
                addTarget(recorderSurfaceLazy.value)
            }
            fpsRange?.let {
                set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, it)
            }
        }
        session.setRepeatingRequest(builder.build(), null, backgroundHandler)
    } catch (e: Exception) {
        onError(e)
        null
    }

    /**
     * The handler is built from the thread's looper after start; a failure goes to onError and
     * leaves backgroundHandler null.
     */
    private fun startHandlerThread() {
        try {
            val thread = HandlerThread(decryptChars("", 28387).intern())
            handlerThread = thread
            thread.start()
            backgroundHandler = Handler(handlerThread!!.looper)
        } catch (e: Exception) {
            onError(e)
        }
    }
    /**
     * quitSafely lets queued messages finish, and join waits for the thread to end; calling this
     * on that thread itself would wait forever.
     */
    private fun stopHandlerThread() {
        try {
            handlerThread?.quitSafely()
            handlerThread?.join()
            handlerThread = null
            backgroundHandler = null
        } catch (e: Exception) {
            onError(e)
        }
    }
    /**
     * Despite its name, it ends a recording: on the MediaRecorder path it first drops the recorder
     * from the repeating request, then stops and releases it, each in runCatching, so a failing
     * stop still releases.
     */
    private fun startRecordingSteps(message: String?) {
        JournalLogger.logMessage(
            decryptShifted(292, 11, true, "", 13).intern(),
            decryptShifted(292, 1, true, "", 33).intern()
        )
        if (!hasRequiredPermissions()) {
            captureSession?.let { setRepeatingRequest(it, false) }
            runCatching { mediaRecorder?.stop() }
            runCatching { mediaRecorder?.release() }
            mediaRecorder = null
        } else {
            runCatching { resultCallback2?.release() }
            resultCallback2 = null
        }
        // Cleared before finishRecording so a new startRecording is accepted.
        started.set(false)
        JournalLogger.logMessage(
            decryptShifted(292, 11, true, "", 13).intern(),
            decryptShifted(292, 21, false, "", 32).intern()
        )
        finishRecording(message)
    }
    /**
     * The texture buffer is sized to the preview, and the surfaces are listed as preview, encoder,
     * then recorder on the MediaRecorder path only. After an error, onError runs and the list so
     * far is returned.
     */
    internal fun createPreviewSessionImpl(surface: SurfaceTexture): List<Surface> {
        JournalLogger.logMessage(decryptChars("", 20903).intern(), decryptPairs("", 22).intern())
        val surfaces = mutableListOf<Surface>()
        try {
            getPreviewSize()?.let { surface.setDefaultBufferSize(it.width, it.height) }
            previewSurface = Surface(surface).also { surfaces.add(it) }
            surfaces.add(processorLazy.value.surface)
            if (!hasRequiredPermissions()) {
                surfaces.add(recorderSurfaceLazy.value)
            }
        } catch (e: Exception) {
            onError(e)
        }
        return surfaces
    }
    /**
     * MediaRecorder needs its source set before the output format, and the format before the
     * encoder and file; a bit rate of zero or less keeps the default, and the frame rate is fixed
     * at 30.
     */
    private fun createMediaRecorder(surface: Surface, path: String) = MediaRecorder().apply {
        setOrientationHint(rotation().degrees)
        setVideoSource(MediaRecorder.VideoSource.SURFACE)
        setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        setVideoEncoder(MediaRecorder.VideoEncoder.H264)
        setOutputFile(path)
        val bitRate = config.getMaxCount()
        if (bitRate > 0) {
            setVideoEncodingBitRate(bitRate)
        }
        setVideoSize(videoSize().width, videoSize().height)
        setVideoFrameRate(30)
        setInputSurface(surface)
    }

    companion object {
        /**
         * These constants serve only as operands of the decoders below.
         */
        private const val PAIR_KEY_A = '\u4656'
        private const val PAIR_KEY_B = '\ue5e7'
        private const val PAIR_KEY_C = '\u5666'
        private const val PAIR_KEY_D = '\uc248'
        private const val CHAR_KEY = 6278203747855515326L
        private const val SHIFT_KEY = -1178335804
        private val PAIR_MASK = 0xd9b5308ba10e31e5uL.toLong()
        private val CHAR_MASK = 0xcdc953684446dbb2uL.toLong()
        private val nameTable = byteArrayOf()
        private val blockNameTable = byteArrayOf()
        private val shiftNameTable = byteArrayOf()
        private val blockKey = intArrayOf()

        /**
         * The only way to build an instance; config takes its default.
         */
        fun create(captureView: CaptureController, scope: CoroutineScope, fileStorage: SessionListener): CameraVideoRecorder =
            CameraVideoRecorder(captureView, scope, fileStorage)

        /**
         * Returns null without running the initializer, so release code never creates what it is
         * about to release.
         */
        private fun <T> Lazy<T>.valueOrNull(): T? = if (isInitialized()) value else null

        // Decodes an encoded string constant processed as pairs of chars over 16 rounds.
        private fun decryptPairs(s: String, length: Int): String {
            // Takes the input two chars at a time: each of 16 rounds updates one half from the
            // other through a reflected four-int method, with a running sum that drops by a fixed
            // step each round. An odd-length input fails at position + 1.
            val intType = Int::class.javaPrimitiveType
            val input = s.toCharArray()
            val state = PairCipherState()
            val output = CharArray(input.size)
            state.index = 0
            val pair = CharArray(2)
            while (state.index < input.size) {
                val position = state.index
                pair[0] = input[position]
                pair[1] = input[position + 1]
                var sum = 58224
                for (round in 0 until 16) {
                    try {
                        // The method is looked up once and cached in JournalObserver.methodCache
                        // under a fixed integer key; later calls reuse it.
                        val method = JournalObserver.methodCache[-851597664] as Method?
                            ?: (JournalObserver.resolveClass(38, 211, 31174.toChar()) as Class<*>)
                                .getMethod("", intType, intType, intType, intType)
                                .also { JournalObserver.methodCache[-851597664] = it }
                        val first = pair[0].code
                        pair[1] = method.invoke(
                            null,
                            pair[1].code,
                            (first + sum) xor ((first shl 4) + (PAIR_KEY_C.code.toLong() xor PAIR_MASK).toInt().toChar().code),
                            first ushr 5,
                            PAIR_KEY_D.code
                        ) as Char
                        val second = pair[1].code
                        pair[0] = method.invoke(
                            null,
                            pair[0].code,
                            (second + sum) xor ((second shl 4) + (PAIR_KEY_A.code.toLong() xor PAIR_MASK).toInt().toChar().code),
                            second ushr 5,
                            PAIR_KEY_B.code
                        ) as Char
                    } catch (e: Throwable) {
                        // The reflective wrapper is unwrapped, so callers see the exception the
                        // invoked method threw.
                        throw e.cause ?: e
                    }
                    sum -= 40503
                }
                output[state.index] = pair[0]
                output[state.index + 1] = pair[1]
                try {
                    // A reflected call advances state.index; the loop relies on it to move to the
                    // next pair.
                    val method = JournalObserver.methodCache[805147713] as Method?
                        ?: (JournalObserver.resolveClass(48, 1506, 1847.toChar()) as Class<*>)
                            .getMethod(methodName(0, -1, nameTable.size.toByte()), Any::class.java, Any::class.java)
                            .also { JournalObserver.methodCache[805147713] = it }
                    method.invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The output is cut to length, so trailing chars of the last pair are dropped.
            return String(output, 0, length)
        }

        // Decodes an encoded string constant char by char.
        private fun decryptChars(s: String, key: Int): String {
            // The first pass maps each char through a reflected method that also reads the key in
            // state, then XORs it with both constants; the second pass narrows each long to a
            // char.
            val input = s.toCharArray()
            val state = CharCipherState()
            state.key = key
            val length = input.size
            val values = LongArray(length)
            state.index = 0
            while (state.index < input.size) {
                val position = state.index
                try {
                    val method = JournalObserver.methodCache[886724158] as Method?
                        ?: (JournalObserver.resolveClass(44, 2360, 17370.toChar()) as Class<*>)
                            .getMethod(methodName(0, -1, 0), Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
                            .also { JournalObserver.methodCache[886724158] = it }
                    val value = method.invoke(null, input[position].code, state, state) as Long
                    values[position] = value xor (CHAR_KEY xor CHAR_MASK)
                    val advance = JournalObserver.methodCache[-1668323624] as Method?
                        ?: (JournalObserver.resolveClass(48, 3395, 8462.toChar()) as Class<*>)
                            .getMethod(methodName(0, -1, 1), Any::class.java, Any::class.java)
                            .also { JournalObserver.methodCache[-1668323624] = it }
                    advance.invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            val output = CharArray(length)
            // The index is reset because the second pass moves through the same reflected advance
            // call.
            state.index = 0
            while (state.index < input.size) {
                val position = state.index
                output[position] = values[position].toInt().toChar()
                try {
                    val advance = JournalObserver.methodCache[-1668323624] as Method?
                        ?: (JournalObserver.resolveClass(48, 3395, 8462.toChar()) as Class<*>)
                            .getMethod(methodName(0, -1, 1), Any::class.java, Any::class.java)
                            .also { JournalObserver.methodCache[-1668323624] = it }
                    advance.invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            return String(output)
        }

        private fun methodName(first: Byte, offset: Short, last: Byte): String {
            // Builds 3 * first + 1 bytes: the first depends only on last, and each later one adds
            // the next nameTable entry from offset + 5. When first is 0, the table is never read.
            val count = first * 3
            var tableIndex = offset + 4
            var value = 110 - last * 3
            val bytes = ByteArray(count + 1)
            var i = 0
            while (true) {
                tableIndex++
                bytes[i] = value.toByte()
                if (i == count) {
                    break
                }
                i++
                value += nameTable[tableIndex]
            }
            return String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
        }

        // Decodes an encoded string constant stored as 64-bit blocks.
        private fun decryptBlocks(input: IntArray, length: Int): String {
            // keys is filled from the second pass over blockKey through a reflected one-int
            // method. Each pair of input ints becomes left and right 32-bit halves, so the output
            // holds two chars per int.
            val intType = Int::class.javaPrimitiveType
            val state = BlockCipherState()
            val block = CharArray(4)
            val output = CharArray(input.size * 2)
            val firstPass = IntArray(blockKey.size)
            for (i in blockKey.indices) {
                firstPass[i] = try {
                    val method = JournalObserver.methodCache[-546115345] as Method?
                        ?: (JournalObserver.resolveClass(39, 599, 24431.toChar()) as Class<*>)
                            .getMethod(blockMethodName(1, 0, 0), intType)
                            .also { JournalObserver.methodCache[-546115345] = it }
                    method.invoke(null, blockKey[i]) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            val keys = IntArray(firstPass.size)
            val secondPass = IntArray(blockKey.size)
            for (i in blockKey.indices) {
                secondPass[i] = try {
                    val method = JournalObserver.methodCache[-546115345] as Method?
                        ?: (JournalObserver.resolveClass(39, 599, 24431.toChar()) as Class<*>)
                            .getMethod(blockMethodName(1, 0, 0), intType)
                            .also { JournalObserver.methodCache[-546115345] = it }
                    method.invoke(null, blockKey[i]) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            System.arraycopy(secondPass, 0, keys, 0, firstPass.size)
            state.index = 0
            while (state.index < input.size) {
                val position = state.index
                block[0] = (input[position] shr 16).toChar()
                block[1] = input[position].toChar()
                block[2] = (input[position + 1] shr 16).toChar()
                block[3] = input[position + 1].toChar()
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code
                // keys is reversed before and after each block, which restores its order for the
                // next block; the final XOR needs at least 18 entries.
                withClaimPresence.reverse(keys)
                // Each round XORs the left half with a key, mixes it through tableHash and a
                // reflected function, and shifts the halves along.
                for (round in 0 until 16) {
                    state.left = state.left xor keys[round]
                    val mixed = withClaimPresence.tableHash(state.left)
                    val result = try {
                        val method = JournalObserver.methodCache[436635183] as Method?
                            ?: (JournalObserver.resolveClass(41, 347, 41010.toChar()) as Class<*>)
                                .getMethod("", Any::class.java, intType, Any::class.java, Any::class.java)
                                .also { JournalObserver.methodCache[436635183] = it }
                        method.invoke(null, state, mixed, state, state) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    state.left = state.right
                    state.right = result
                }
                // The halves are swapped back, then XORed with keys[16] and keys[17], and split
                // into four chars.
                val left = state.left
                val swapped = state.right
                state.left = swapped
                state.right = left
                val right = left xor keys[16]
                state.right = right
                val newLeft = swapped xor keys[17]
                state.left = newLeft
                block[0] = (newLeft ushr 16).toChar()
                block[1] = newLeft.toChar()
                block[2] = (right ushr 16).toChar()
                block[3] = right.toChar()
                withClaimPresence.reverse(keys)
                val index = state.index
                output[index * 2] = block[0]
                output[index * 2 + 1] = block[1]
                output[index * 2 + 2] = block[2]
                output[index * 2 + 3] = block[3]
                try {
                    val advance = JournalObserver.methodCache[-2057570962] as Method?
                        ?: (JournalObserver.resolveClass(51, 1401, 39211.toChar()) as Class<*>)
                            .getMethod(blockMethodName(0, 0, 0), Any::class.java, Any::class.java)
                            .also { JournalObserver.methodCache[-2057570962] = it }
                    advance.invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // As in decryptPairs, the result is cut to length.
            return String(output, 0, length)
        }

        private fun blockMethodName(first: Byte, offset: Short, start: Int): String {
            // The name has 1 - 4 * offset bytes; with offset 0 it is one char from first alone,
            // and blockNameTable is never read.
            val last = -(offset * 4)
            var tableIndex = start * 2 + 4
            var value = first + 112
            val bytes = ByteArray(1 - offset * 4)
            var i = 0
            while (true) {
                bytes[i] = value.toByte()
                if (i == last) {
                    break
                }
                i++
                value -= blockNameTable[tableIndex]
                tableIndex++
            }
            return String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
        }

        // Decodes an encoded string constant, then rotates and optionally reverses it.
        private fun decryptShifted(offset: Int, shift: Int, reverse: Boolean, s: String, length: Int): String {
            // Reads input[position] for every position below length, so the input must have at
            // least length chars.
            val intType = Int::class.javaPrimitiveType
            val input = s.toCharArray()
            val state = ShiftCipherState()
            var output = CharArray(length)
            state.index = 0
            while (state.index < length) {
                val position = state.index
                state.current = input[position].code
                // Each char gets offset added, then a reflected method transforms it together with
                // SHIFT_KEY.
                output[position] = (offset + state.current).toChar()
                try {
                    val method = JournalObserver.methodCache[-139522811] as Method?
                        ?: (JournalObserver.resolveClass(64, 3020, 57722.toChar()) as Class<*>)
                            .getMethod(shiftMethodName(1, 0, 0), intType, intType)
                            .also { JournalObserver.methodCache[-139522811] = it }
                    output[position] = method.invoke(null, output[position].code, SHIFT_KEY) as Char
                    val advance = JournalObserver.methodCache[-1909300150] as Method?
                        ?: (JournalObserver.resolveClass(59, 2811, 0.toChar()) as Class<*>)
                            .getMethod(shiftMethodName(0, 0, 0), Any::class.java, Any::class.java)
                            .also { JournalObserver.methodCache[-1909300150] = it }
                    advance.invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Rotates left by shift: with length 5 and shift 2, abcde becomes cdeab.
            if (shift > 0) {
                state.shift = shift
                val copy = CharArray(length)
                System.arraycopy(output, 0, copy, 0, length)
                System.arraycopy(copy, 0, output, length - state.shift, state.shift)
                System.arraycopy(copy, state.shift, output, 0, length - state.shift)
            }
            // Reversal runs after the rotation, so cdeab would become baedc.
            if (reverse) {
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    reversed[state.index] = output[length - state.index - 1]
                    try {
                        val advance = JournalObserver.methodCache[-1909300150] as Method?
                            ?: (JournalObserver.resolveClass(59, 2811, 0.toChar()) as Class<*>)
                                .getMethod(shiftMethodName(0, 0, 0), Any::class.java, Any::class.java)
                                .also { JournalObserver.methodCache[-1909300150] = it }
                        advance.invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                output = reversed
            }
            return String(output)
        }

        private fun shiftMethodName(first: Int, offset: Byte, last: Int): String {
            // The name has 1 - 3 * last bytes; with last 0 it is one char from first alone, and
            // shiftNameTable is never read.
            val count = 1 - last * 3
            var value = first * 50 + 72
            var tableIndex = 4 - offset * 2
            val bytes = ByteArray(count)
            var i = 0
            while (true) {
                val next = i + 1
                bytes[i] = value.toByte()
                if (next == count) {
                    break
                }
                value += shiftNameTable[tableIndex]
                tableIndex++
                i = next
            }
            return String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
        }
    }
}
