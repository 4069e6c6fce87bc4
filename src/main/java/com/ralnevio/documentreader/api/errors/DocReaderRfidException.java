package com.ralnevio.documentreader.api.errors;

/**
 * A failed chip reading, with the result code the native core reported for it.
 */
public class DocReaderRfidException extends DocumentReaderException {
    public DocReaderRfidException(int errorCode) {
        super(errorCode);
    }
}
