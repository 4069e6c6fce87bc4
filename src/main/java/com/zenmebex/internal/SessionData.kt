package com.zenmebex.internal

import com.google.gson.annotations.SerializedName

/**
 * Содержит Session Data.
 */
internal class SessionData(
    @field:SerializedName("hash") private val hash: String?,
    @field:SerializedName("iat") private val iat: Long,
    @field:SerializedName("tags") private val tags: List<String>,
    @field:SerializedName("front_camera") private val frontCamera: Boolean,
    @field:SerializedName("phone_info") private val phoneInfo: AnalysisParams.Meta.DeviceInfo?,
    @field:SerializedName("event_session_id") private val eventSessionId: String,
    @field:SerializedName("media_meta_data") private val mediaMetaData: Map<String, String>,
    @field:SerializedName("runtime_params") private val runtimeParams: String?
)
