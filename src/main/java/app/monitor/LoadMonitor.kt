package app.monitor

import timber.log.Timber

/**
 * Marks the start of a home screen load in the log, with the time it started.
 */
object LoadMonitor {
    fun onLoadStarted() {
        Timber.tag("LoadMonitor").d("home load started at ${System.currentTimeMillis()}")
    }
}
