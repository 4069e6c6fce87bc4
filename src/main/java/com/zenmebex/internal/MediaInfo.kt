package com.zenmebex.internal

/** The metadata the SDK sends with each uploaded media, encrypted by `PayloadEncoder`. */
data class MediaInfo(
    val hash: String?,
    val timestamp: Long,
    val tags: List<String>,
    val liveMode: Boolean,
    val device: AnalysisParams.Meta.DeviceInfo,
    val version: String,
    val metadata: Map<String, String>,
    val signature: MediaSignature?,
)

/** A media's hash and capture time, signed by `JwsSigner`. */
class MediaSignature(val jws: String) {
    companion object {
        fun create(hash: String?, timestamp: Long): MediaSignature =
            MediaSignature(JwsSigner.signPayload(getGson().toJson(mapOf("hash" to hash, "timestamp" to timestamp))))
    }
}
