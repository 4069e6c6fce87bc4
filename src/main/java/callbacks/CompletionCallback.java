package callbacks;

import com.ralnevio.documentreader.api.errors.DocumentReaderException;

/**
 * End of a preparation step such as preparing the document database.
 */
public interface CompletionCallback {
    void onCompleted(boolean success, DocumentReaderException error);
}
