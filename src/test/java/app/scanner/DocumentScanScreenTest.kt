package app.scanner

import android.Manifest
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import android.widget.RadioButton
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import app.identification.SignedInApp
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.documentscanner.ui.components.scansurface.ScanSurfaceView
import com.ixmetix.fast_and_shift.documentscanner.ui.scan.InternalScanFragment
import com.ixmetix.fast_and_shift.presentation.screen.login.identification.IdentificationFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * The scanner opened from identification for a passport: the camera (Robolectric's camera2
 * shadows, see [DocumentCamera]) films a document picture, a tap on the frame takes the still, the
 * crop screen cuts the document out, the processing screen confirms, and the compressed page comes
 * back to identification.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DocumentCamera.Session::class, DocumentCamera.Still::class, DocumentCamera.DisplaySurface::class])
class DocumentScanScreenTest {
    private val app = SignedInApp()

    @After
    fun tearDown() {
        ProcessCameraProvider.getInstance(RuntimeEnvironment.getApplication()).get().shutdownAsync().get()
        app.close()
    }

    @Test
    fun scannerCapturesCropsAndReturnsTheDocumentPicture() {
        DocumentCamera.install()
        DocumentCamera.picture = ByteArrayOutputStream().also { out ->
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).also {
                it.eraseColor(Color.DKGRAY)
                it.setPixels(IntArray(500 * 360) { Color.WHITE }, 0, 500, 150, 120, 500, 360)
            }.compress(Bitmap.CompressFormat.JPEG, 95, out)
        }.toByteArray()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val identification = app.open(R.id.identificationFragment) as IdentificationFragment
        identification.requireView().findViewById<RadioButton>(R.id.rbPassport)!!.performClick()
        identification.requireView().findViewById<View>(R.id.nextButton)!!.performClick()
        assertTrue(app.waitFor { app.shown() is InternalScanFragment })
        val scan = app.shown() as InternalScanFragment

        // once the camera runs, a tap on the frame takes the still into the scan's file, then cropping opens
        val camera = scan.childFragmentManager.findFragmentByTag("CameraScreenFragmentTag")!!
        assertTrue(app.waitFor { camera.requireView().findViewById<ScanSurfaceView>(R.id.camera_scan_view)!!.findViewById<PreviewView>(R.id.previewView)!!.previewStreamState.value == PreviewView.StreamState.STREAMING })
        camera.requireView().findViewById<View>(R.id.camera_scan_frame)!!.performClick()
        assertTrue(app.waitFor { scan.childFragmentManager.findFragmentByTag("ImageCropFragmentTag")?.isResumed == true })
        scan.childFragmentManager.findFragmentByTag("ImageCropFragmentTag")!!.requireView()
            .findViewById<View>(R.id.rotateImage)!!.performClick()
        assertTrue(app.waitFor { scan.childFragmentManager.findFragmentByTag("ImageProcessingFragmentTag")?.isResumed == true })
        assertTrue(scan.croppedBitmap != null)
        scan.childFragmentManager.findFragmentByTag("ImageProcessingFragmentTag")!!.requireView()
            .findViewById<View>(R.id.rotateImage)!!.performClick()

        assertTrue(app.waitFor { app.shown() is IdentificationFragment && (app.shown() as IdentificationFragment).viewModel.selectedItems.isNotEmpty() })
        val pages = (app.shown() as IdentificationFragment).viewModel.selectedItems
        assertEquals(1, pages.size)
        // the returned page is the white document cut out of the grey picture, about 500 x 360
        val page = BitmapFactory.decodeFile(File(pages[0]).path)
        assertTrue("${page.width}x${page.height}", page.width in 480..520 && page.height in 345..375)
        assertEquals(Color.WHITE, page.getPixel(page.width / 2, page.height / 2) or 0x030303)
    }
}
