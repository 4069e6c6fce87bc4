package callbacks;

import com.ralnevio.documentreader.api.errors.DocumentReaderException;

import docreader.json.ScanResults;

/**
 * Result of a recognition: action 0 when done, 4 on error, 3 and 6 when the session ends.
 */
public interface DocumentReaderCallback {
    void onCompleted(int action, ScanResults results, DocumentReaderException error);
}
