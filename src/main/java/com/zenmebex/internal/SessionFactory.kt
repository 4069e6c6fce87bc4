/*
 * Picks the capture component for a liveness session. Hint-enabled settings build a
 * CameraPreviewController through its Factory, and other settings build a CameraVideoRecorder;
 * both receive the same owner, scope and listener.
 */
package com.zenmebex.internal

import app.config.LivenessSession
import com.zenmebex.liveness.sdk.core.LivenessSdk
import kotlinx.coroutines.CoroutineScope

internal object SessionFactory {
    /**
     * The default settings argument is evaluated on each call, so later calls see the current
     * LivenessSdk.settings.
     */
    fun create(
        owner: CaptureController,
        scope: CoroutineScope,
        sessionListener: SessionListener,
        settings: LivenessSession = LivenessSdk.settings,
    ) = if (settings.isHintEnabled) {
        CameraPreviewController.Factory.create(
            owner,
            scope,
            sessionListener,
        )
    } else {
        CameraVideoRecorder.create(
            owner,
            scope,
            sessionListener,
        )
    }
}
