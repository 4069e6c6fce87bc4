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
import org.junit.Assert.assertFalse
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
 * back to identification; for an ID card the camera opens again for the back side and both pages
 * come back.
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

    /** The document picture the camera films: a white document of [width] x [height] on grey. */
    private fun film(width: Int, height: Int) {
        DocumentCamera.picture = ByteArrayOutputStream().also { out ->
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).also {
                it.eraseColor(Color.DKGRAY)
                it.setPixels(IntArray(width * height) { Color.WHITE }, 0, width, (800 - width) / 2, (600 - height) / 2, width, height)
            }.compress(Bitmap.CompressFormat.JPEG, 95, out)
        }.toByteArray()
    }

    private fun openScanner(identification: IdentificationFragment, option: Int): InternalScanFragment {
        identification.requireView().findViewById<RadioButton>(option)!!.performClick()
        val next = identification.requireView().findViewById<View>(R.id.nextButton)!!
        assertTrue(next.isEnabled)
        next.performClick()
        assertTrue(app.waitFor { app.shown() is InternalScanFragment })
        return app.shown() as InternalScanFragment
    }

    /** Once the camera runs, a tap on the frame takes the still, cropping cuts it and processing confirms it. */
    private fun scanPage(scan: InternalScanFragment) {
        val fragments = scan.childFragmentManager
        assertTrue(app.waitFor { fragments.findFragmentByTag("CameraScreenFragmentTag")?.isResumed == true })
        val camera = fragments.findFragmentByTag("CameraScreenFragmentTag")!!
        assertTrue(app.waitFor { camera.requireView().findViewById<ScanSurfaceView>(R.id.camera_scan_view)!!.findViewById<PreviewView>(R.id.previewView)!!.previewStreamState.value == PreviewView.StreamState.STREAMING })
        camera.requireView().findViewById<View>(R.id.camera_scan_frame)!!.performClick()
        assertTrue(app.waitFor { fragments.findFragmentByTag("ImageCropFragmentTag")?.isResumed == true })
        fragments.findFragmentByTag("ImageCropFragmentTag")!!.requireView().findViewById<View>(R.id.rotateImage)!!.performClick()
        assertTrue(app.waitFor { fragments.findFragmentByTag("ImageProcessingFragmentTag")?.isResumed == true })
        assertTrue(scan.croppedBitmap != null)
        fragments.findFragmentByTag("ImageProcessingFragmentTag")!!.requireView().findViewById<View>(R.id.rotateImage)!!.performClick()
    }

    /** The pages identification holds once the scanner has returned to it. */
    private fun returnedPages(): List<Bitmap> {
        assertTrue(app.waitFor { (app.shown() as? IdentificationFragment)?.viewModel?.selectedItems?.isNotEmpty() == true })
        return (app.shown() as IdentificationFragment).viewModel.selectedItems.map { BitmapFactory.decodeFile(File(it).path) }
    }

    private fun assertWhitePage(page: Bitmap, width: Int, height: Int) {
        assertTrue("${page.width}x${page.height}", page.width in width - 20..width + 20 && page.height in height - 15..height + 15)
        assertEquals(Color.WHITE, page.getPixel(page.width / 2, page.height / 2) or 0x030303)
    }

    @Test
    fun scannerCapturesCropsAndReturnsTheDocumentPicture() {
        DocumentCamera.install()
        film(500, 360)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        scanPage(openScanner(app.open(R.id.identificationFragment) as IdentificationFragment, R.id.rbPassport))

        // the returned page is the white document cut out of the grey picture, about 500 x 360
        val pages = returnedPages()
        assertEquals(1, pages.size)
        assertWhitePage(pages[0], 500, 360)
    }

    @Test
    fun idCardScanTakesTheFrontThenTheBack() {
        DocumentCamera.install()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val identification = app.open(R.id.identificationFragment) as IdentificationFragment
        val view = identification.requireView()
        assertEquals("ID card", view.findViewById<RadioButton>(R.id.rbIdCard)!!.text.toString())
        assertEquals("Passport", view.findViewById<RadioButton>(R.id.rbPassport)!!.text.toString())
        assertFalse(view.findViewById<View>(R.id.nextButton)!!.isEnabled)

        val scan = openScanner(identification, R.id.rbIdCard)
        film(500, 360)
        scanPage(scan)
        // the camera opens again for the back side
        film(400, 280)
        scanPage(scan)

        val pages = returnedPages()
        assertEquals(2, pages.size)
        assertWhitePage(pages[0], 500, 360)
        assertWhitePage(pages[1], 400, 280)
    }
}
