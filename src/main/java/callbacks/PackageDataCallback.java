package callbacks;

import com.ralnevio.documentreader.api.errors.DocumentReaderException;

/**
 * End of adding data to the transaction package.
 */
public interface PackageDataCallback {
    void onDataAdded(int action, DocumentReaderException error);
}
