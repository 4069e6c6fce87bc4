package rfid;

import com.ralnevio.documentreader.api.errors.DocReaderRfidException;

import nfccallbacks.NfcResultCallback;

/**
 * The callback of a chip reading in RfidActivity: the result and progress of the reading, a
 * chip tag arriving, and each failed attempt that the screen retries.
 */
public interface RfidCallback extends NfcResultCallback {
    void onIntentReceived();

    void onError(DocReaderRfidException error);
}
