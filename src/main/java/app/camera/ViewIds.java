package app.camera;

/**
 * Holder of the resource ids that its callers read by name, taken from R at class load.
 */
public final class ViewIds {
    private ViewIds() {
    }

    public static int cameraPreview = R.id.cameraPreview;
}
