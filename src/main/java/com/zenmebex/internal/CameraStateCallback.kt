package com.zenmebex.internal

import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice

/**
 * Opens the recorder's capture session once the camera is open: preview, frame-encoder and
 * recorder surfaces, then the repeating request without the recorder; marks the preview ready.
 */
internal class CameraStateCallback(
    private val recorder: CameraVideoRecorder,
    private val surface: SurfaceTexture,
) : CameraDevice.StateCallback() {

    override fun onOpened(camera: CameraDevice) {
        recorder.cameraDevice = camera
        camera.createCaptureSession(recorder.createPreviewSessionImpl(surface), object : CameraCaptureSession.StateCallback() {
            override fun onConfigured(session: CameraCaptureSession) {
                recorder.captureSession = session
                recorder.setRepeatingRequest(session, false)
                recorder.setSelected(true)
            }

            override fun onConfigureFailed(session: CameraCaptureSession) {
                session.close()
            }
        }, recorder.backgroundHandler)
    }

    override fun onDisconnected(camera: CameraDevice) {
        camera.close()
        recorder.cameraDevice = null
    }

    override fun onError(camera: CameraDevice, error: Int) {
        camera.close()
        recorder.cameraDevice = null
    }
}
