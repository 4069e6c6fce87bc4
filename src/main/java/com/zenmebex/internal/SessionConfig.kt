package com.zenmebex.internal

import android.content.Context
import android.view.OrientationEventListener
import app.config.LivenessSession

/**
 * The recorder's camera session settings: while it lives it follows the device's orientation (in
 * degrees, [orientation]) for the capture; [release] stops following it.
 */
internal class SessionConfig(config: LivenessSession, context: Context) {

    @Volatile
    var orientation: Int = OrientationEventListener.ORIENTATION_UNKNOWN
        private set

    private val listener = object : OrientationEventListener(context) {
        override fun onOrientationChanged(degrees: Int) {
            orientation = degrees
        }
    }

    init {
        if (!config.isEmbeddedMode() && listener.canDetectOrientation()) {
            listener.enable()
        }
    }

    fun release() {
        listener.disable()
    }

    /**
     * How the camera's frames are turned against the screen, from the sensor's orientation:
     * sensors mounted at 90 or 270 degrees give portrait frames; a sensor at 0 gives frames whose
     * width and height are swapped against the preview.
     */
    enum class Rotation(val degrees: Int) {
        PORTRAIT(90),
        REVERSE_PORTRAIT(270),
        TRANSPOSED(0),
    }
}
