package base

import android.app.Application

/**
 * The app's Application; the app names itself through getAppName.
 */
abstract class BaseApp : Application() {
    abstract fun getAppName(): String
}
