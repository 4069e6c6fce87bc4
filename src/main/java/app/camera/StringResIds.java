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

    /**
     * Named fields, taken from R at class load, so they follow the resources.
     */
    public static int first_button_text = R.string.first_button_text;
    public static int first_message = R.string.first_message;
    public static int permission_button_text = R.string.permission_button_text;
    public static int second_button_text = R.string.second_button_text;
    public static int second_message = R.string.second_message;
    public static int third_message = R.string.third_message;
    public static int title_text = R.string.title_text;
}
