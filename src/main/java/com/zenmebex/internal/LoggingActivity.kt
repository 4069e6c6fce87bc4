package com.zenmebex.internal

import android.app.Activity
import android.os.Bundle
import android.widget.ScrollView
import android.widget.TextView

/** The SDK's debug screen, opened from the capture screen's info button: the journal lines not yet sent. */
class LoggingActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val text = TextView(this).apply {
            text = JournalLogger.getPendingLogs().joinToString("\n") { "${it.first}: ${it.second}" }
        }
        setContentView(ScrollView(this).apply { addView(text) })
    }
}
