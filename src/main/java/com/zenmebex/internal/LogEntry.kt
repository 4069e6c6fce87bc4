package com.zenmebex.internal

import com.google.gson.JsonElement

/** One entry of the SDK's journal, as it is queued, stored and sent to the SDK's server. */
data class LogEntry(
    val mId: String,
    val mTime: Long,
    val mLevel: String,
    val mData: LogEntryData?,
    val mSessionId: String?,
    val mTraceId: String?,
    val mUserHash: String?,
) {
    enum class LogEntryType(val value: String) {
        LOG("log"),
        EVENT("event"),
        T("t"),
        INIT("init"),
        REQUEST("request"),
        RESPONSE("response"),
        CAPTURE_STARTED("capture_started"),
        SESSION_FINISHED("session_finished"),
        PIN_MATCHED("pin_matched"),
        LICENSE_ERROR("license_error"),
    }

    class LogEntryData(
        val mMessage: String? = null,
        val mData: LogEntryExtra? = null,
        val message: String? = null,
        val checks: List<String>? = null,
        val isStarted: Boolean? = null,
        val animationStartConfiguration: Float? = null,
        val requestId: String? = null,
        val url: String? = null,
        val method: String? = null,
        val requestBody: String? = null,
        val responseJson: JsonElement? = null,
        val responseCode: Int? = null,
        val codes: Set<Int>? = null,
        val cNa: String? = null,
        val pinIn: String? = null,
        val http: HttpInfo? = null,
    ) {
        class LogEntryExtra(
            val requestId: String?,
            val errorCode: Int? = null,
            val responseJson: JsonElement? = null,
            val code: Int? = null,
        )

        class HttpInfo(val code: Int?)
    }
}

/** How much of the journal is sent: each level covers itself and the levels before it. */
enum class Dimension {
    OTHER, EVENTS, LOGS;

    fun covers(level: Dimension): Boolean = level <= this
}
