package app.identification

import start.AppLauncher
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import app.base.LoadState
import com.ralnevio.documentreader.api.errors.DocumentReaderException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import app.api.IdentificationRepository as IdentificationApi

/**
 * The identification jobs as the screens start them: the selfie screen's view model fetches the
 * liveness token from the backend stand-in, and reading the document number from a scanned page
 * is refused by the document reader, which holds no licence.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IdentificationJobsTest {
    private val launcher = AppLauncher()
    private val server = launcher.server
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        launcher.up(emptyList())
        launcher.signIn()
    }

    @After
    fun tearDown() = launcher.close()

    private fun repository() = IdentificationRepository(GlobalContext.get().get<IdentificationApi>())

    @Test
    fun startingIdentificationDeliversTheLivenessToken() = runBlocking {
        val viewModel = IdentificationViewModel(repository())
        val token = async(start = CoroutineStart.UNDISPATCHED) {
            withTimeout(10_000) { viewModel.fetchToken().filterNotNull().first() }
        }
        viewModel.startIdentification()
        assertTrue(token.await().isNotBlank())
        withTimeout(10_000) {
            while (viewModel.connectionStatus.value != LoadState.Complete) {
                shadowOf(Looper.getMainLooper()).idle()
                delay(10)
            }
        }
    }

    @Test
    fun readingTheDocumentNumberIsRefusedWithoutAReaderLicence() {
        val page = File(app.cacheDir, "page.png")
        Bitmap.createBitmap(320, 220, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.LTGRAY) }
            .compress(Bitmap.CompressFormat.PNG, 100, page.outputStream())
        var reported: DocumentReaderException? = null
        var calls = 0
        val reading = CoroutineScope(Dispatchers.IO).async {
            runCatching {
                repository().recognizeDocument("Doe", listOf(page.path), "Jane") { calls++; reported = it }
            }
        }
        val deadline = System.currentTimeMillis() + 10_000
        while (!reading.isCompleted) {
            check(System.currentTimeMillis() < deadline) { "the reader never answered" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val failure = runBlocking { reading.await() }.exceptionOrNull()
        // the app's error path runs once with the reader's refusal, and the reading ends in it
        // before anything is sent to the backend
        assertEquals(1, calls)
        assertEquals(500, reported!!.errorCode)
        assertEquals(500, (failure as DocumentReaderException).errorCode)
    }
}
