/*
 * Implements TimestampStore on the private SharedPreferences file named by APP_PREFERENCES, with
 * each getter and setter pair sharing one key. When nothing is stored, both times and the count
 * read as -1, and the second value reads as 0. Setters go through the androidx edit extension,
 * which applies changes asynchronously by default.
 */
package app.prefs

import android.app.Application
import android.content.Context
import androidx.core.content.edit

internal class SharedAppPreferences(application: Application) : TimestampStore {

    /**
     * SharedUserPreferences opens this same file name, so its clear also erases every value kept
     * here.
     */
    private val preferences = application.getSharedPreferences(PreferenceKey.APP_PREFERENCES.key, Context.MODE_PRIVATE)

    override fun getFirstTime(): Long {
        // Returns -1 when nothing has been stored.
        return preferences.getLong(PreferenceKey.LAST_NOTIFICATION_PERMISSION_ASK_TIME_FROM_HOME.key, -1L)
    }

    override fun getSecondTime(): Int {
        return preferences.getInt(PreferenceKey.LOCATION_PERMISSION_REQUEST_COUNT.key, 0)
    }

    override fun setFirstTime(time: Long) {
        preferences.edit {
            putLong(PreferenceKey.LAST_NOTIFICATION_PERMISSION_ASK_TIME_FROM_HOME.key, time)
        }
    }

    override fun getThirdTime(): Long {
        return preferences.getLong(PreferenceKey.LAST_NOTIFICATION_PERMISSION_ASK_TIME_FROM_PROFILE.key, -1L)
    }

    override fun setSecondTime(count: Int) {
        preferences.edit {
            putInt(PreferenceKey.LOCATION_PERMISSION_REQUEST_COUNT.key, count)
        }
    }

    override fun getCount(): Int {
        // With a default of -1, a stored 0 can be told apart from a count that was never saved.
        return preferences.getInt(PreferenceKey.DISPLAY_MODE.key, -1)
    }

    override fun setThirdTime(time: Long) {
        preferences.edit {
            putLong(PreferenceKey.LAST_NOTIFICATION_PERMISSION_ASK_TIME_FROM_PROFILE.key, time)
        }
    }

    override fun setCount(count: Int) {
        preferences.edit {
            putInt(PreferenceKey.DISPLAY_MODE.key, count)
        }
    }
}
