/*
 * Starts a CameraX preview and a YUV frame analyzer for the capture presenter, choosing the lens
 * and analysis resolution from the presenter's settings and the camera's reported output sizes.
 * bindAndStart fetches the camera provider off the caller's thread and lets the presenter veto the
 * start. It then looks up the Camera2 id and sizes, binds preview and analysis to the presenter's
 * lifecycle owner, and reports the bound camera's optics back through onCameraStarted. Strings it
 * needs at runtime come from decryptString, which maps a character table through reflectively
 * resolved helpers cached in JournalObserver.methodCache. decodeMethodName builds those helpers'
 * names from the companion's nameTable and stepNameSeed.
 */
package com.zenmebex.internal

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.camera.camera2.interop.Camera2CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import com.google.common.util.concurrent.ListenableFuture
import java.lang.reflect.Method
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds no camera state of its own; the chosen size, config, executor, analyzer and lifecycle
 * owner all live on the Presenter, which this class reads and updates.
 */
internal class CameraPreviewController(
    private val scanVM: Presenter,
    private val cameraProviderFuture: ListenableFuture<ProcessCameraProvider>,
    private val context: Context
) {

    /**
     * Must be called from a coroutine; startTimeMillis is forwarded unchanged to onCameraStarted.
     * If canNext rejects the camera list, nothing is bound and the presenter is not notified.
     */
    suspend fun bindAndStart(startTimeMillis: Long, previewView: PreviewView) {
        // ListenableFuture.get blocks until the provider is ready, so it runs on the IO dispatcher
        // rather than on the caller's thread.
        val cameraProvider = withContext(Dispatchers.IO) { cameraProviderFuture.get() }

        val cameraList = cameraProvider.availableCameraInfos
            .map { Camera2CameraInfo.from(it) }

        // The presenter sees every available camera, wrapped as Camera2CameraInfo, before any use
        // case is created.
        if (!scanVM.canNext(cameraList)) return

        val preview: Preview = Preview.Builder().build().also {
            it.setSurfaceProvider(previewView.surfaceProvider)
        }

        val cameraSelector =
            if (scanVM.settings.isBackCamera()) CameraSelector.DEFAULT_BACK_CAMERA else CameraSelector.DEFAULT_FRONT_CAMERA

        // The decoded name is handed to getSystemService and the result is cast to CameraManager;
        // this runs outside the try block, so a failure here propagates to the caller.
        val cameraManager = context.getSystemService(
            (decryptString(127 - PointF.length(0.0f, 0.0f).compareTo(0.0f), null, null, "") as java.lang.String).intern()
        ) as CameraManager
        // CameraX's LENS_FACING_BACK and LENS_FACING_FRONT share values with the Camera2
        // constants, so the first id whose facing equals the selector's is taken; if none matches,
        // camId is null.
        val camId = cameraManager.cameraIdList.firstOrNull {
            cameraManager.getCameraCharacteristics(it)
                .get(CameraCharacteristics.LENS_FACING) == cameraSelector.lensFacing
        }

        // When camId is null the presenter keeps whatever chosenSize it already held, and that
        // value is still applied below.
        camId?.let {
            val characteristics =
                cameraManager.getCameraCharacteristics(it)
            val streamConfigurationMap =
                characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
            val sizes =
                streamConfigurationMap?.getOutputSizes(ImageFormat.YUV_420_888)
            scanVM.chosenSize =
                ResolutionPicker.pickResolution(
                    sizes,
                    scanVM.settings.videoQuality()
                )
        }
        // Runs whether or not a size was just picked, so the presenter is updated before the
        // analysis use case reads chosenSize.
        scanVM.applyChosenSize(scanVM.chosenSize)
        // The target resolution is the transposed chosenSize, and KEEP_ONLY_LATEST drops frames
        // that arrive while the analyzer is still busy, so it only ever gets the newest one.
        val imageAnalysis: ImageAnalysis =
            ImageAnalysis.Builder().setTargetResolution(scanVM.chosenSize.transposed()).setOutputImageFormat(ImageAnalysis.OUTPUT_IMAGE_FORMAT_YUV_420_888).setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build()

        imageAnalysis.setAnalyzer(
            scanVM.cameraExecutor,
            scanVM.analyzer.value
        )
        try {
            // Clears use cases bound by an earlier call so that rebinding to the same lifecycle
            // owner starts from an empty set.
            cameraProvider.unbindAll()
            val camera = cameraProvider.bindToLifecycle(
                scanVM.lifecycleOwner,
                cameraSelector,
                preview,
                imageAnalysis
            )
            // implementationType is a string; the first SessionConfig whose pathName equals it is
            // applied, and an unmatched type leaves the config unchanged.
            val cameraProfile = camera.cameraInfo.implementationType
            Presenter.SessionConfig.values().find { it.pathName == cameraProfile }?.let {
                scanVM.setConfig(it)
            }
            val chosenCamera2Info = Camera2CameraInfo.from(camera.cameraInfo)
            val streamConfigurationMap =
                chosenCamera2Info.getCameraCharacteristic(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
            // A camera without a stream configuration map throws here, and the catch below logs it
            // instead of reporting a start.
            val sizes =
                streamConfigurationMap!!.getOutputSizes(ImageFormat.YUV_420_888)
            // Repeats the resolution pick against the camera actually bound, which can differ from
            // the one found through camId; this result and the full size list go to
            // onCameraStarted, not to chosenSize.
            val chosenAnalyseSize =
                ResolutionPicker.pickResolution(
                    sizes,
                    scanVM.settings.videoQuality()
                )
            val sensorPhysicalSize =
                chosenCamera2Info
                    .getCameraCharacteristic(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE)
            val focalLength =
                chosenCamera2Info.getCameraCharacteristic(
                    CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS
                )
            val lensFacing =
                chosenCamera2Info.getCameraCharacteristic(CameraCharacteristics.LENS_FACING)
            // camId may be null here when no Camera2 id matched the lens facing.
            scanVM.onCameraStarted(
                context,
                cameraProfile,
                sensorPhysicalSize,
                focalLength,
                chosenAnalyseSize,
                sizes,
                true,
                camId,
                lensFacing,
                startTimeMillis
            )

        } catch (exc: Exception) {
            // Any exception from binding through reporting is logged with a decoded message and a
            // null second argument, so the exception object itself is not passed on, and
            // onCameraStarted is skipped.
            scanVM.lifecycleOwner.log(
                5,
                null,
                (decryptString(PointF.length(0.0f, 0.0f).compareTo(0.0f) + 127, null, null, "") as java.lang.String).intern()
            )
        }
    }

    /** Builds the CameraX capture presenter for the screen. */
    object Factory {
        /**
         * Only forwards to Presenter.create, so callers get a presenter without constructing this
         * controller.
         */
        fun create(captureView: CaptureController, scope: CoroutineScope, fileStorage: SessionListener): Presenter =
            Presenter.create(captureView, scope, fileStorage)
    }

    companion object {
        /**
         * Holds the byte increments that decodeMethodName adds when building helper method names;
         * set by initTables.
         */
        private var nameTable: ByteArray? = null
        /**
         * Passed as the seed when resolving the helper that advances the decode cursor.
         */
        private var stepNameSeed = 0

        /**
         * Runs during companion initialization before the later property initializers, so
         * nameTable and stepNameSeed are set before decryptString can run.
         */
        init {
            initTables()
        }

        /**
         * decryptString checks the byte flag first, then the char flag, and falls back to the int
         * codes only when both are false.
         */
        private val decodeFromChars = true
        private val decodeFromBytes = true
        /**
         * decryptString passes this to a reflective helper and subtracts the returned value from
         * each table char.
         */
        private val charKey = 393825565
        private val charTable: CharArray? = charArrayOf()

        internal fun initTables() {
            nameTable = byteArrayOf()
            stepNameSeed = 14
        }

        // Decodes an obfuscated string through the character table and reflectively resolved helpers.
        private fun decryptString(offset: Int, codes: IntArray?, encodedChars: String?, encodedBytes: String?): String {
            val bytes = encodedBytes?.let { (it as java.lang.String).getBytes("") }
            val chars = encodedChars?.toCharArray()
            val cursor = DecodeCursor()
            // Each table entry is replaced by the char a reflective static helper returns for its
            // code, so lookups below read the mapped copy and charTable itself is left untouched.
            var table = charTable
            if (table != null) {
                val mapped = CharArray(table.size)
                for (index in table.indices) {
                    mapped[index] = try {
                        val cache = JournalObserver.methodCache
                        // The Method is cached under a fixed key in JournalObserver.methodCache,
                        // so class resolution and getMethod run only on the first miss.
                        var method = cache[-355238990]
                        if (method == null) {
                            val owner = JournalObserver.resolveClass(
                                44 - (ViewConfiguration.getTapTimeout() shr 16),
                                (ViewConfiguration.getKeyRepeatDelay() shr 16) + 3211,
                                (Gravity.getAbsoluteGravity(0, 0) + 48274).toChar()
                            ) as Class<*>
                            method = owner.getMethod(decodeMethodName(0, 0x14, 0), Int::class.javaPrimitiveType)
                            cache[-355238990] = method
                        }
                        (method as Method).invoke(null, table[index].code) as Char
                    } catch (e: Throwable) {
                        // Reflection wraps helper failures in InvocationTargetException;
                        // rethrowing the cause surfaces the helper's own exception.
                        throw e.cause ?: e
                    }
                }
                table = mapped
            }
            val key = try {
                val cache = JournalObserver.methodCache
                var method = cache[257528141]
                if (method == null) {
                    val owner = JournalObserver.resolveClass(
                        65 - ViewConfiguration.getScrollFriction().compareTo(0.0f),
                        3020 - View.resolveSizeAndState(0, 0, 0),
                        (SystemClock.currentThreadTimeMillis().compareTo(-1L) + 57721).toChar()
                    ) as Class<*>
                    method = owner.getMethod(decodeMethodName(0, 0xd, 0), Int::class.javaPrimitiveType)
                    cache[257528141] = method
                }
                (method as Method).invoke(null, charKey) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Output is built in reverse: with length 3, result[0] reads bytes[2] and result[2]
            // reads bytes[0]; each byte plus offset indexes the table and the key is subtracted
            // from the char found.
            if (decodeFromBytes) {
                cursor.length = bytes!!.size
                val result = CharArray(cursor.length)
                cursor.position = 0
                while (cursor.position < cursor.length) {
                    result[cursor.position] =
                        (table!![bytes[cursor.length - 1 - cursor.position] + offset].code - key).toChar()
                    // The position is not incremented in this loop; the reflective step helper
                    // receives the cursor twice and must advance cursor.position, or the loop does
                    // not end.
                    try {
                        val cache = JournalObserver.methodCache
                        var method = cache[1651202225]
                        if (method == null) {
                            val owner = JournalObserver.resolveClass(
                                48 - ExpandableListView.getPackedPositionGroup(0L),
                                TextUtils.getCapsMode("", 0, 0) + 2446,
                                (Color.rgb(0, 0, 0) + 16777216).toChar()
                            ) as Class<*>
                            method = owner.getMethod(
                                decodeMethodName(0, stepNameSeed.toByte().toShort(), 0),
                                Any::class.java,
                                Any::class.java
                            )
                            cache[1651202225] = method
                        }
                        (method as Method).invoke(null, cursor, cursor)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                return String(result)
            }
            if (decodeFromChars) {
                cursor.length = chars!!.size
                val result = CharArray(cursor.length)
                cursor.position = 0
                while (cursor.position < cursor.length) {
                    // Here the char's code minus offset is the table index, the opposite sign from
                    // the byte branch.
                    result[cursor.position] =
                        (table!![chars[cursor.length - 1 - cursor.position].code - offset].code - key).toChar()
                    try {
                        val cache = JournalObserver.methodCache
                        var method = cache[1651202225]
                        if (method == null) {
                            val owner = JournalObserver.resolveClass(
                                (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 48,
                                (ViewConfiguration.getTouchSlop() shr 8) + 2446,
                                TextUtils.getOffsetAfter("", 0).toChar()
                            ) as Class<*>
                            method = owner.getMethod(
                                decodeMethodName(0, stepNameSeed.toByte().toShort(), 0),
                                Any::class.java,
                                Any::class.java
                            )
                            cache[1651202225] = method
                        }
                        (method as Method).invoke(null, cursor, cursor)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                return String(result)
            }
            // This path advances the cursor itself instead of calling the step helper.
            cursor.length = codes!!.size
            val result = CharArray(cursor.length)
            cursor.position = 0
            while (cursor.position < cursor.length) {
                result[cursor.position] =
                    (table!![codes[cursor.length - 1 - cursor.position] - offset].code - key).toChar()
                cursor.position++
            }
            return String(result)
        }

        /**
         * Builds a name of 1 - offset*3 bytes: the first byte is 122 - seed and each later byte
         * adds the next nameTable entry, starting at index*3 + 4.
         */
        private fun decodeMethodName(offset: Int, seed: Short, index: Int): String {
            val start = offset * 3
            var value = 122 - seed
            var tablePos = index * 3 + 4
            val table = nameTable
            val out = ByteArray(1 - start)
            val last = 0 - start
            // Without a table the first value comes from last + tablePos, and tablePos moves one
            // further along.
            if (table == null) {
                value = last + tablePos
                tablePos++
            }
            var pos = 0
            while (true) {
                out[pos] = value.toByte()
                if (pos == last) {
                    // The hibyte constructor with 0 turns each byte into the char with the same
                    // low eight bits, so negative bytes become chars 128 to 255.
                    return java.lang.String(out, 0).toString()
                }
                value += table!![tablePos]
                tablePos++
                pos++
            }
        }
    }
}
