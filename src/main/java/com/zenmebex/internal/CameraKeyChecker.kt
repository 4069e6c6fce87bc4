/*
 * Reports which of eight sensor keys a camera's CameraCharacteristics does not provide, returning
 * whether any are missing together with their names.
 */
package com.zenmebex.internal

import android.hardware.camera2.CameraCharacteristics
import kotlin.Pair

internal object CameraKeyChecker {

    @JvmStatic
    fun findMissingKeys(
        characteristics: CameraCharacteristics,
    ): Pair<Boolean, List<String>> {
        // get returns null for a key the device does not report. Every listed key is checked, with
        // no early exit.
        val keysToCheck = listOf(
            CameraCharacteristics.SENSOR_BLACK_LEVEL_PATTERN,
            CameraCharacteristics.SENSOR_COLOR_TRANSFORM1,
            CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE,
            CameraCharacteristics.SENSOR_INFO_MAX_FRAME_DURATION,
            CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE,
            CameraCharacteristics.SENSOR_INFO_WHITE_LEVEL,
            CameraCharacteristics.SENSOR_MAX_ANALOG_SENSITIVITY,
            CameraCharacteristics.SENSOR_ORIENTATION,
        )
        val missingKeys = keysToCheck.filter {
            characteristics.get(it) == null
        }
        val keyNames = missingKeys.map { it.name }
        // The flag is true exactly when the list is non-empty. For example, two absent keys give
        // (true, [their two names]).
        return keyNames.isNotEmpty() to keyNames
    }
}
