package callbacks;

import com.ralnevio.documentreader.api.errors.DocumentReaderException;

/**
 * End of the reader's initialisation; success is whether the reader is ready.
 */
public interface InitCompletion {
    void onInitCompleted(boolean success, DocumentReaderException error);
}
