package nfccallbacks;

import callbacks.DocumentReaderCallback;

import docreader.json.PackedValue;

/**
 * Result of reading a document chip, with the progress events the core sends meanwhile.
 */
public interface NfcResultCallback extends DocumentReaderCallback {
    void onProgress(PackedValue value);
}
