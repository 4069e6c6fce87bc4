package com.zenmebex.internal

import android.os.Build

/** The parameters of an analysis upload: the device, the mode, and each media's tags and metadata. */
data class AnalysisParams(
    val meta: Meta,
    val mediaTags: Map<String, List<String>> = emptyMap(),
    val mediaMetadata: Map<String, Map<String, String>> = emptyMap(),
) {
    data class Meta(val device: DeviceInfo, val liveMode: Boolean) {
        data class DeviceInfo(
            val model: String,
            val manufacturer: String,
            val osVersion: String,
            val sdkVersion: String,
        )
    }
}

/** Describes this device for the SDK server. */
object DeviceInfoProvider {
    fun getDeviceInfo(): AnalysisParams.Meta.DeviceInfo = AnalysisParams.Meta.DeviceInfo(
        DeviceInfo.getModel(),
        Build.MANUFACTURER.orEmpty(),
        DeviceInfo.osVersion(),
        Telemetry.version(),
    )

    fun createAnalysisParams(liveMode: Boolean): AnalysisParams =
        AnalysisParams(AnalysisParams.Meta(getDeviceInfo(), liveMode))
}
