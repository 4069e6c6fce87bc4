package app.camera;

/**
 * Contains references to camera layouts.
 */
public final class LayoutResIds {

    /**
     * Fixed ids that must match the layouts in the built resources.
     */
    public static int layoutCamera = 2131558797;
    public static int layoutVideo = 2131558798;

    private LayoutResIds() {
    }

    /**
     * Named fields, taken from R at class load, so they follow the resources.
     */
    public static int dialogLayout = R.layout.device_access_dialog;
}
