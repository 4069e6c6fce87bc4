package com.zenmebex.internal

/**
 * Содержит Session Data.
 */
internal class SessionData(
    @field:v6.JsonKey("hash") private val hash: String?,
    @field:v6.JsonKey("iat") private val iat: Long,
    @field:v6.JsonKey("tags") private val tags: List<String>,
    @field:v6.JsonKey("front_camera") private val frontCamera: Boolean,
    @field:v6.JsonKey("phone_info") private val phoneInfo: getLayoutParams.Device.PhoneInfo?,
    @field:v6.JsonKey("event_session_id") private val eventSessionId: String,
    @field:v6.JsonKey("media_meta_data") private val mediaMetaData: Map<String, String>,
    @field:v6.JsonKey("runtime_params") private val runtimeParams: String?
)
