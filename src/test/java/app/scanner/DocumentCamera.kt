package app.scanner

import android.graphics.PixelFormat
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.media.Image
import android.os.Handler
import android.util.Size
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowImageReader
import org.robolectric.shadows.ShadowSurfaceView
import org.robolectric.shadows.StreamConfigurationMapBuilder
import org.robolectric.shadows.TotalCaptureResultBuilder
import org.robolectric.util.ReflectionHelpers
import java.nio.ByteBuffer

/**
 * The phone's back camera for CameraX on Robolectric's camera2 shadows: the camera is listed with
 * its stream sizes, its capture session answers every request with a frame, and a still request
 * puts [picture] (JPEG bytes) into the capture's image reader. [DisplaySurface] gives the preview
 * the surface a real display would.
 */
object DocumentCamera {
    @Volatile var picture = ByteArray(0)
    @Volatile private var clock = 1_000L
    @Volatile private var stillTime = 0L

    fun install() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(CameraManager::class.java)
        for ((id, facing) in listOf("0" to CameraCharacteristics.LENS_FACING_BACK, "1" to CameraCharacteristics.LENS_FACING_FRONT)) {
            val sizes = StreamConfigurationMapBuilder.newBuilder()
            // BLOB (JPEG), IMPLEMENTATION_DEFINED (preview), YCbCr_420_888 (analysis)
            for (format in listOf(0x21, 0x22, 0x23)) for (size in listOf(Size(800, 600), Size(320, 240))) sizes.addOutputSize(format, size)
            val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
            shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, facing)
            shadowOf(characteristics).set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
            shadowOf(characteristics).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED)
            shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, sizes.build())
            shadowOf(manager).addCamera(id, characteristics)
        }
    }

    @Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl", isInAndroidSdk = false)
    class Session : ShadowCameraCaptureSessionImpl() {
        @RealObject lateinit var session: CameraCaptureSession
        @Volatile private var repeating: CaptureRequest? = null

        private fun frame(request: CaptureRequest, callback: CameraCaptureSession.CaptureCallback?, still: Boolean) {
            val time = ++clock
            if (still) {
                stillTime = time
                ReflectionHelpers.callInstanceMethod<Collection<Surface>>(request, "getTargets")
                    .forEach { it.unlockCanvasAndPost(it.lockCanvas(null)) }
            }
            val result = TotalCaptureResultBuilder.newBuilder()
                .set(CaptureResult.SENSOR_TIMESTAMP, time)
                .set(CaptureResult.CONTROL_AE_MODE, request.get(CaptureRequest.CONTROL_AE_MODE) ?: CaptureResult.CONTROL_AE_MODE_ON)
                .set(CaptureResult.CONTROL_AE_STATE, CaptureResult.CONTROL_AE_STATE_CONVERGED)
                .set(CaptureResult.CONTROL_AWB_STATE, CaptureResult.CONTROL_AWB_STATE_CONVERGED)
                .build()
            ReflectionHelpers.setField(CaptureResult::class.java, result, "mRequest", request)
            callback?.onCaptureStarted(session, request, time, time)
            callback?.onCaptureCompleted(session, request, result)
        }

        @Implementation
        override fun setRepeatingRequest(request: CaptureRequest, callback: CameraCaptureSession.CaptureCallback?, handler: Handler?): Int {
            repeating = request
            handler?.post(object : Runnable {
                override fun run() {
                    if (repeating !== request) return
                    frame(request, callback, still = false)
                    handler.postDelayed(this, 33)
                }
            })
            return 1
        }

        @Implementation
        override fun capture(request: CaptureRequest, callback: CameraCaptureSession.CaptureCallback?, handler: Handler?): Int {
            handler?.post { frame(request, callback, still = true) } ?: frame(request, callback, still = true)
            return 2
        }

        @Implementation
        override fun close() {
            repeating = null
            super.close()
        }
    }

    /** A still in the capture's image reader carries the picture's JPEG bytes. */
    @Implements(className = "android.media.ImageReader\$SurfaceImage")
    class Still : ShadowImageReader.ShadowSurfaceImage() {
        @RealObject lateinit var image: Any

        @Implementation
        fun getPlanes(): Array<Image.Plane> {
            val plane = Class.forName("android.media.ImageReader\$SurfaceImage\$SurfacePlane").declaredConstructors.first { it.parameterCount == 4 }
            plane.isAccessible = true
            return arrayOf(plane.newInstance(image, 0, 0, ByteBuffer.wrap(picture)) as Image.Plane)
        }

        @Implementation
        fun getTimestamp(): Long = stillTime
    }

    /** The preview's surface view gets a surface, sized as CameraX asks, as on a display. */
    @Implements(SurfaceView::class)
    class DisplaySurface : ShadowSurfaceView() {
        private val surface = Surface(SurfaceTexture(0))
        private val displayHolder: SurfaceHolder by lazy {
            object : SurfaceHolder by fakeSurfaceHolder {
                override fun getSurface() = this@DisplaySurface.surface

                override fun setFixedSize(width: Int, height: Int) = fakeSurfaceHolder.callbacks.toList().forEach {
                    it.surfaceCreated(this)
                    it.surfaceChanged(this, PixelFormat.RGBA_8888, width, height)
                }
            }
        }

        @Implementation
        override fun getHolder(): SurfaceHolder = displayHolder
    }
}
