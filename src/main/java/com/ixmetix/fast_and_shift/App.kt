package com.ixmetix.fast_and_shift

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import androidx.appcompat.app.AppCompatDelegate
import base.BaseApp
import com.appsflyer.AppsFlyerLib
import com.ixmetix.fast_and_shift.di.module.appModule
import com.ixmetix.fast_and_shift.di.module.module
import com.ixmetix.fast_and_shift.di.module.AppModules
import com.ixmetix.fast_and_shift.di.module.dateModule
import com.ixmetix.fast_and_shift.di.module.KoinModules
import com.google.firebase.FirebaseApp
import app.core.wrapContext
import app.imaging2.ImageConfigManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.core.context.startKoin
import timber.log.Timber

class App : BaseApp() {

    private var flag = false

    init {
        // Runs in the constructor, so the setting is in place before attachBaseContext or
        // onCreate.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }

    /**
     * Timber debug tree that replaces the default class-name tag with a file-and-line tag.
     */
    internal class LogTree : Timber.DebugTree() {
        override fun createStackElementTag(element: StackTraceElement): String {
            return String.format(
                "(%s:%s)",
                element.fileName,
                element.lineNumber
            )
        }

        override fun log(
            priority: Int,
            tag: String?,
            message: String,
            t: Throwable?
        ) {
            // Shadows the parameter so the decoded text can be reassigned.
            var message = message
            try {
                // Turns escaped "\\uXXXX" sequences back into the characters they stand for
                val regex = Regex("\\\\u([0-9A-Fa-f]{4})")
                message = message.replace(regex) { matchResult ->
                    val decodedValue = matchResult.groupValues[1].toInt(16)
                    decodedValue.toChar().toString()
                }
            } catch (e: Exception) {
                // Keep the message as it is when decoding fails
            }
            super.log(priority, tag, message, t)
        }
    }

    companion object {
        /**
         * Assigned in onCreate. Reading it before onCreate has run throws
         * UninitializedPropertyAccessException, as with any lateinit property.
         */
        lateinit var context: App

        private fun configureKoin(app: App, koinApp: KoinApplication) {
            koinApp.androidContext(app)
            // Joins the module lists with plus into one list, so every module is registered in a
            // single modules call, in the order written.
            koinApp.modules(
                module.plus(KoinModules.coreModule)
                    .plus(AppModules.getModules()).plus(appModule)
                    .plus(KoinModules.factoryModule).plus(dateModule)
            )
        }
    }

    override fun attachBaseContext(base: Context?) {
        // A null base is passed to super unchanged. Otherwise the wrapped context becomes the
        // application's base context.
        super.attachBaseContext(base?.let {
            it.wrapContext()
        })
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Applies wrapContext again to the application itself, so the wrapping follows the new
        // configuration.
        wrapContext()
    }
    fun setFlag(value: Boolean) {
        flag = value
    }


    override fun getAppName(): String {
        return getString(R.string.app_name)
    }

    private fun configureImageCompression() {
        // Replaces the whole shared configuration object, not single fields. Image compression
        // elsewhere then writes JPEG at quality 100, the top of the 0 to 100 range of
        // Bitmap.compress.
        ImageConfigManager.configuration = ImageConfigManager.Configuration().apply {
            imageQuality = 100
            imageSize = 1000000
            imageType = Bitmap.CompressFormat.JPEG
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Firebase is set up first, before any later step that might use it.
        FirebaseApp.initializeApp(this)

        // Set before Koin starts, so module definitions and code that runs later can read
        // App.context.
        context = this

        // Koin can be started only once per process. Application.onCreate runs once per process,
        // so this is the single start.
        startKoin { configureKoin(this@App, this) }
        Timber.plant(LogTree())
        val appsFlyerId = getString(R.string.appsflyer_dev_key)
        // init must come before start. The null argument means no conversion listener is
        // registered.
        AppsFlyerLib.getInstance().init(appsFlyerId, null, this)
        AppsFlyerLib.getInstance().start(this)
        AppsFlyerLib.getInstance().setDebugLog(false)
        configureImageCompression()
    }

}
