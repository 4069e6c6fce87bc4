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
}
