package app.prefs

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Each time a store keeps in APP_PREFERENCES reads back what was written under its own name. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SharedAppPreferencesTest {
    @Test
    fun timesReadBackUnderTheirOwnNames() {
        val store = SharedAppPreferences(RuntimeEnvironment.getApplication())
        store.setFirstTime(100L)
        store.setThirdTime(300L)
        assertEquals(100L, store.getFirstTime())
        assertEquals(300L, store.getThirdTime())
    }
}
