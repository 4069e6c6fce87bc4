package ui;

import com.ixmetix.fast_and_shift.R;

/**
 * String ids of the liveness capture screen's hints and result messages, in the same pattern as
 * the other id holders.
 */
public final class ItemKind {
    private ItemKind() {
    }

    public static int attemptsExhausted = R.string.sdk_attempts_exhausted;
    public static int errorPrefix = R.string.sdk_error_prefix;
    public static int faceNotDetected = R.string.sdk_face_not_detected;
    public static int sessionFailed = R.string.sdk_session_failed;
    public static int mediaSizeNotFit = R.string.sdk_media_size_not_fit;
    public static int transactionCompleted = R.string.sdk_transaction_completed;
    public static int errorDialogTitle = R.string.sdk_error_dialog_title;
    public static int errorDialogMessage = R.string.sdk_error_dialog_message;
    public static int startHint = R.string.sdk_start_hint;
    public static int defaultHint = R.string.sdk_default_hint;
}
