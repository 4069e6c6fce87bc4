package app.telemetry

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/** What the app's logger writes to the Android log. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppLoggerTest {
    @Test
    fun anErrorLoggedThroughAppLoggerNamesItsRealCaller() {
        AppLogger.logError("the card list did not load")
        val line = ShadowLog.getLogs().last { it.msg.endsWith("the card list did not load") }
        assertEquals("[${AppLoggerTest::class.java.name}]", line.tag)
        assertTrue(line.msg, line.msg.startsWith("{anErrorLoggedThroughAppLoggerNamesItsRealCaller}"))
    }
}
