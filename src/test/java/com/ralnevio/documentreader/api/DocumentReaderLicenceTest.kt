package com.ralnevio.documentreader.api

import android.app.Application
import android.graphics.Bitmap
import android.os.Looper
import android.provider.Settings
import app.params.RawLicenseRequest
import com.ralnevio.documentreader.api.errors.DocumentReaderException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import recognition.RecognitionRequest

/**
 * The reader's init as the identification screen runs it, with the licence resource that holds no
 * licence: the native core refuses it, the reader stays not ready and refuses recognition.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DocumentReaderLicenceTest {

    private fun <T> awaitMain(result: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            result()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "no callback" }
            Thread.sleep(10)
        }
    }

    @Test
    fun initIsRefusedOnTheLicenceAndRecognitionIsRefusedAfter() {
        // Every device has an Android ID; the reader derives its user id from it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "5e5a2b6c9d1f0a47")
        val reader = DocumentReaderManager.getInstance()
        var init: Pair<Boolean, DocumentReaderException?>? = null
        reader.startNfcSession(RuntimeEnvironment.getApplication(), RawLicenseRequest(ByteArray(0))) { ready, error ->
            init = ready to error
        }
        val (ready, error) = awaitMain { init }
        assertFalse(ready)
        assertFalse(reader.isReady)
        // licence error code 1 from the core is reported as reader error 13
        assertEquals(13, error!!.errorCode)
        assertEquals("No licence was given", error.message)

        var recognized: Pair<Int, DocumentReaderException?>? = null
        val page = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
        reader.recognize(RecognitionRequest.Builder("Mrz").setBitmap(page).build()) { action, _, refusal ->
            recognized = action to refusal
        }
        val (action, refusal) = awaitMain { recognized }
        assertEquals(4, action)
        assertEquals(500, refusal!!.errorCode)
        assertTrue(refusal.message!!.startsWith("Initialization has not performed yet"))
    }

    @Test
    fun theFullDatabaseIsNotServedHereSoTheScreenNeverStartsTheReader() {
        var prepared: Pair<Boolean, DocumentReaderException?>? = null
        var percents = 0
        DocumentReaderManager.getInstance().startRfidReading(RuntimeEnvironment.getApplication(), "Full", object : callbacks.RfidCallback {
            override fun onCompleted(success: Boolean, error: DocumentReaderException?) {
                prepared = success to error
            }

            override fun onPercent(percent: Int) {
                percents++
            }
        })
        val (success, error) = awaitMain { prepared }
        assertFalse(success)
        assertTrue(error != null)
    }

    @Test
    fun theChipReadingAndCaptureScreensRefuseToStartWhileTheReaderIsNotInitialised() {
        for (screenClass in listOf(RfidActivity::class.java, CaptureActivity3::class.java)) {
            var finished: Pair<Int, DocumentReaderException?>? = null
            DocumentReaderManager.getInstance().resultCallback = callbacks.DocumentReaderCallback { action, _, error ->
                finished = action to error
            }
            val screen = Robolectric.buildActivity(screenClass).create().get()
            assertTrue(screen.isFinishing)
            assertEquals(4, finished!!.first)
            assertEquals(500, finished!!.second!!.errorCode)
        }
    }
}
