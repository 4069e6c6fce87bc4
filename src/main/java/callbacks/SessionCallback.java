package callbacks;

import com.ralnevio.documentreader.api.errors.DocumentReaderException;

/**
 * End of starting a backend session; a null error means it started.
 */
public interface SessionCallback {
    void onSessionResult(DocumentReaderException error);
}
