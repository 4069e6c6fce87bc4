/*
 * Holds string resource ids for the reader's screens in two groups: literals assigned by the
 * static initializer, then fields copied from the generated R class. Java runs static blocks and
 * static field initializers in textual order, so the literal block finishes before the R reads
 * begin.
 */
package com.ralnevio.documentreader.api;

public final class StringIds {
    public static int captureTitle;
    public static int captureMessage;
    public static int resultTitle;
    public static int errorMessage;
    public static int retryMessage;
    public static int cancelMessage;
    public static int confirmMessage;
    public static int helpMessage;
    public static int infoMessage;

    private StringIds() {
    }

    static {
        // The literal values are listed in ascending order, the same order as the declarations
        // above.
        captureTitle = 2131558444;
        captureMessage = 2131558445;
        resultTitle = 2131558632;
        errorMessage = 2131558795;
        retryMessage = 2131558796;
        cancelMessage = 2131558799;
        confirmMessage = 2131558811;
        helpMessage = 2131558812;
        infoMessage = 2131558813;
    }

    /**
     * Named fields, taken from R at class load, so they follow the resources.
     */
    public static int captureLayout = R.layout.capture_layout;
    public static int errorTitle = R.string.error_title;
    public static int idleHint = R.string.idle_hint;
    /**
     * The nfc fields come in enabled and disabled sets, and each set has a message, a button and a
     * footer text.
     */
    public static int nfcDisabledButton = R.string.nfc_disabled_button;
    public static int nfcDisabledFooter = R.string.nfc_disabled_footer;
    public static int nfcDisabledMessage = R.string.nfc_disabled_message;
    public static int nfcEnabledButton = R.string.nfc_enabled_button;
    public static int nfcEnabledFooter = R.string.nfc_enabled_footer;
    public static int nfcEnabledMessage = R.string.nfc_enabled_message;
    public static int readingHint = R.string.reading_hint;
    public static int readingProgress = R.string.reading_progress;
}
