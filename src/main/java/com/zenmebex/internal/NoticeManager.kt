package com.zenmebex.internal

import android.util.Log

/** Tells in the device log that the SDK starts, and which version. */
object NoticeManager {
    fun showNotice() {
        Log.i("LivenessSdk", "starting, version " + Telemetry.version())
    }
}
