package app.identification

import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.presentation.screen.login.identification.IdentificationFragment
import com.ralnevio.documentreader.api.DocumentReaderManager
import com.ralnevio.documentreader.api.readerDatabaseDir
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import timber.log.Timber
import java.io.File

/**
 * Identification opens its screen in the running app; with the document database on the device
 * the screen starts the reader's init, which the reader refuses for want of a licence, and the
 * screen takes its own path for that (it logs the refusal and sets no scenario).
 */
@RunWith(RobolectricTestRunner::class)
class IdentificationScreenTest {
    private val app = SignedInApp()
    // the reader keeps the paths of its first init (maybe an earlier test's files dir) for the whole process
    private val database = File(readerDatabaseDir(RuntimeEnvironment.getApplication()), "db.dat")
    private val logged = mutableListOf<String>()
    private val tree = object : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            synchronized(logged) { logged += message }
        }
    }

    @After
    fun tearDown() {
        Timber.uproot(tree)
        database.delete()
        app.close()
    }

    @Test
    fun readerInitIsRefusedOnItsLicence() {
        database.parentFile!!.mkdirs()
        database.writeText("db")
        Timber.plant(tree)
        val screen = app.open(R.id.identificationFragment)
        assertTrue(screen is IdentificationFragment)
        assertTrue("logged: $logged", app.waitFor { synchronized(logged) { logged.any { "licence" in it } } })
        assertFalse(DocumentReaderManager.getInstance().isReady())
    }
}
