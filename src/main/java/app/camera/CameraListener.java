package app.camera;

/**
 * Receives still-capture bytes and the outcome of starting the camera preview.
 */
public interface CameraListener {

    /**
     * Called when a picture is taken.
     *
     */
    void onPictureTaken(final byte[] data);

    /**
     * Called once the camera preview has been started.
     *
     * @param opened true if the camera is open, false otherwise
     */
    void onCameraStarted(boolean opened);

}
