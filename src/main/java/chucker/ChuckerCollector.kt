package chucker

import android.content.Context

/**
 * Stub of ChuckerCollector.
 *
 * Keeps the collector API available without collecting anything.
 */
class ChuckerCollector @JvmOverloads constructor(
    context: Context,
    showNotification: Boolean = true,
    retentionPeriod: CacheDuration = CacheDuration.ONE_WEEK,
) {
    /**
     * Only the notification flag is kept; the context and retention period are accepted and
     * dropped.
     */
    private var enabled: Boolean = showNotification
}
