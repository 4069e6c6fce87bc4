package app.errors

import android.os.Build
import support.reflect.BaseExceptionHandler

@Suppress("NewApi")
open class SuppressionHelper : BaseExceptionHandler() {

    private object SdkVersion {
        // SDK_INT read by reflection; null when it cannot be read or is not positive
        @JvmField
        val sdkInt: Int? = try {
            // Looked up by name so a missing or inaccessible field yields null instead of failing.
            val buildVersionClass = Class.forName("android.os.Build\$VERSION")
            buildVersionClass.getField("SDK_INT").get(null) as? Int
        } catch (e: Throwable) {
            null
        }?.takeIf { it > 0 }
    }

    // An unknown SDK version counts as new enough
    private fun isSdkAtLeast(sdk: Int) = SdkVersion.sdkInt?.let { it >= sdk } != false

    /**
     * Adds the exception to the cause's suppressed list when the platform is KITKAT or newer, or
     * when the version is unknown; otherwise defers to the base handler.
     */
    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        if (isSdkAtLeast(Build.VERSION_CODES.KITKAT)) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }
}
