package com.ralnevio.documentreader.api;

/**
 * String resource ids, assigned once when the class loads. A stale value makes getString throw
 * NotFoundException.
 */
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
}
