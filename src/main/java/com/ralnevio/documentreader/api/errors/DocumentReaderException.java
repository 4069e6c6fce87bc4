package com.ralnevio.documentreader.api.errors;

/**
 * An error of the document reader, with the numeric code its callers pass: 400 for bad input, 500
 * for a reader that is not ready, 13-23 for licence results, and so on.
 */
public class DocumentReaderException extends Exception {
    private final int errorCode;

    public DocumentReaderException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public DocumentReaderException(int errorCode) {
        this(errorCode, null);
    }

    public DocumentReaderException(String message) {
        this(0, message);
    }

    public DocumentReaderException(Throwable cause) {
        super(cause);
        this.errorCode = 0;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
