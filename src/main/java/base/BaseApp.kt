package base

import android.app.Application

/**
 * The application every build starts from; the build names itself through [getAppName].
 */
abstract class BaseApp : Application() {

    abstract fun getAppName(): String
}
