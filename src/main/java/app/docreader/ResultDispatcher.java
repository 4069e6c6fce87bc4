/*
 * Turns an integer initialization result code into exactly one call on the given completion
 * callback. Each call pairs the document reader manager's current ready flag with an exception, or
 * with null, whose numeric code is picked from the result code.
 */
package app.docreader;

import callbacks.InitCompletion;

import com.ralnevio.documentreader.api.DocumentReaderManager;
import com.ralnevio.documentreader.api.errors.DocumentReaderException;

public class ResultDispatcher {
    /**
     * The callback must be non-null, because every branch calls it. msg goes unchanged into
     * whichever exception is built.
     */
    public static void dispatch(int resultCode, String msg, InitCompletion callback) {
        switch (resultCode) {
            case 0:
                // Even with result 0, the outcome depends on the manager: if it is not ready, the
                // callback gets false plus an exception with code 1 instead of a null error.
                boolean isReady = DocumentReaderManager.getInstance().isReady();
                callback.onInitCompleted(isReady , isReady ? null : new DocumentReaderException(1, msg));
                break;

            // Each listed nonzero result maps to exception code resultCode + 12, e.g. 3 gives 15
            // and 10 gives 22. The ready flag is still read from the manager, so it can be true
            // alongside an error.
            case 1:
                callback.onInitCompleted(DocumentReaderManager.getInstance().isReady(), new DocumentReaderException(13, msg));
                break;

            case 2:
                callback.onInitCompleted(DocumentReaderManager.getInstance().isReady(), new DocumentReaderException(14, msg));
                break;
            case 3:
                callback.onInitCompleted(DocumentReaderManager.getInstance().isReady(), new DocumentReaderException(15, msg));
                break;
            case 4:
                callback.onInitCompleted(DocumentReaderManager.getInstance().isReady(), new DocumentReaderException(16, msg));
                break;
            case 5:
                callback.onInitCompleted(DocumentReaderManager.getInstance().isReady(), new DocumentReaderException(17, msg));
                break;
            case 6:
                callback.onInitCompleted(DocumentReaderManager.getInstance().isReady(), new DocumentReaderException(18, msg));
                break;
            case 7:
                callback.onInitCompleted(DocumentReaderManager.getInstance().isReady(), new DocumentReaderException(19, msg));
                break;
            case 10:
                callback.onInitCompleted(DocumentReaderManager.getInstance().isReady(), new DocumentReaderException(22, msg));
                break;
            case 11:
                callback.onInitCompleted(DocumentReaderManager.getInstance().isReady(), new DocumentReaderException(23, msg));
                break;
            // Results with no case, such as 8, 9 or negatives, get code 1, the same code as the
            // not-ready success case.
            default:
                callback.onInitCompleted(DocumentReaderManager.getInstance().isReady(), new DocumentReaderException(1 , msg));
        }

    }

}
