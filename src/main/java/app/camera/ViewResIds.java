package app.camera;

/**
 * Contains references to camera views.
 */
public final class ViewResIds {

    /**
     * Taken from R at class load, so they follow resource changes.
     */
    public static int previewView = R.id.previewView;
    public static int shutterButton = R.id.shutterButton;
    public static int zoomBar = R.id.zoomBar;
    public static int focusRing = R.id.focusRing;

    private ViewResIds() {

    }

    /**
     * Named fields, taken from R at class load, so they follow the resources.
     */
    public static int cameraPlaceholder = R.id.cameraPlaceholder;
    public static int textureView = R.id.textureView;
}
