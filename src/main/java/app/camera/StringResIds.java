package app.camera;

/**
 * Contains references to string resources.
 */
public final class StringResIds {
    /**
     * Fixed id that must match the built string resource.
     */
    public static int labelRecording = 2132083001;

    private StringResIds() {
    }
}
