package app.attempt

import java.util.Locale

/**
 * Where the liveness SDK's screens take their language from; Default keeps the device's language
 * (no locale of its own).
 */
sealed class LocaleSource(val locale: Locale?) {
    object Default : LocaleSource(null)
}
