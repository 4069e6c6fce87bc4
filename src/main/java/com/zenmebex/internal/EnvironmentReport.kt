package com.zenmebex.internal

/** What `Analytics` learns about the device, and what the SDK adds to it while it runs. */
internal class EnvironmentReport(
    val buildInfo: DeviceBuildInfo? = null,
    val hardwareInfo: HardwareInfo? = null,
    val displayInfo: DisplayInfo? = null,
    val networkInfo: List<WifiSimInfo>? = null,
    val storageStats: StorageStats? = null,
    val cpuInfo: CpuInfo? = null,
    val cameraConfigs: Map<String, CameraInfo>? = null,
) {
    private var listData: List<*>? = null
    private var setData: List<*>? = null
    private var recordingConditions: CameraConfig? = null

    fun setListData(list: List<*>) {
        listData = list
    }

    fun setSetData(list: List<*>) {
        setData = list
    }

    fun setRecordingConditions(config: CameraConfig) {
        recordingConditions = config
    }
}

internal class DeviceBuildInfo(
    val installerName: String,
    val release: String,
    val buildId: String,
    val tags: String?,
    val sdkInt: Int,
    val codename: String,
    val host: String,
    val installer: String?,
)

internal class HardwareInfo(
    val installId: String,
    val model: String,
    val manufacturer: String,
    val deviceName: String,
    val brand: String,
    val product: String,
    val hardware: String,
    val board: String,
    val bootloader: String,
    val fingerprint: String,
    val hasFeature: Boolean,
)

internal class DisplayInfo(val densityDpi: Int, val size: CoordinatePair)

internal class CameraInfo(
    val lensFacing: String?,
    val outputSizes: List<String>?,
    val fieldsOfView: List<FloatSize>?,
    val focalLengths: List<Float>,
    val physicalSize: FloatSize?,
    val missingKeys: List<String>?,
)

internal class FloatSize(val width: Float, val height: Float)
