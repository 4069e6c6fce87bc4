package app.config

import android.util.Size
import app.attempt.LocaleSource
import com.zenmebex.internal.SessionInfo
import customization.UiCustomization
import java.util.Locale

/**
 * The liveness SDK's settings: how it captures (camera, encoder, video) and how it talks to its
 * server, with the settings it keeps from its last start.
 */
class LivenessSession {
    var isHintEnabled: Boolean = false
    var isTestMode: Boolean = false
    var checkRequired: Boolean = false
    var defaultEnabled: Boolean = false
    var useByteBufferInput: Boolean = false
    var excludedEncoders: Set<String> = emptySet()
    val retrySettings: RetrySettings = RetrySettings()

    private var enabled = false
    private var embeddedMode = false
    private var backCamera = false
    private var maxCount = 0
    private var orientation: Int? = null
    private var quality: Size? = null
    private var previewRotation: Int? = null
    private var sdkSettings: SdkSettings? = null
    private var sessionInfo: SessionInfo? = null

    fun isEnabled(): Boolean = enabled

    fun setEnabled(value: Boolean) {
        enabled = value
    }

    fun isEmbeddedMode(): Boolean = embeddedMode

    fun isBackCamera(): Boolean = backCamera

    fun getMaxCount(): Int = maxCount

    fun orientationOverride(): Int? = orientation

    fun videoQuality(): Size? = quality

    fun previewRotation(): Int? = previewRotation

    fun applySettings(settings: SdkSettings?) {
        sdkSettings = settings
    }

    fun onSessionInfo(info: SessionInfo) {
        sessionInfo = info
    }

    private var localeSource: LocaleSource = LocaleSource.Default
    private var customization: UiCustomization = UiCustomization()

    fun setLocaleSource(source: LocaleSource) {
        localeSource = source
    }

    fun getLocale(): Locale? = localeSource.locale

    fun setCustomization(value: UiCustomization) {
        customization = value
    }

    fun getCustomization(): UiCustomization = customization

    /** How many times an upload is tried, and how long to wait between tries. */
    class RetrySettings(val maxAttempts: Int = 3, val retryDelay: Long = 1000L)
}
