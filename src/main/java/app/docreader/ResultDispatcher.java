package app.docreader;

import app.completions.InitCallback;

import com.ralnevio.documentreader.api.A0_2;
import com.ralnevio.documentreader.api.errors.DocumentReaderException;

public class ResultDispatcher {
    /**
     * Maps init result codes to exception codes; every path reports the current ready flag.
     */
    public static void dispatch(int resultCode, String msg, InitCallback callback) {
        switch (resultCode) {
            case 0:
                boolean isReady = A0_2.c0().a();
                // Code 0 reports an error only if the reader still is not ready.
                callback.onResult(isReady , isReady ? null : new DocumentReaderException(1, msg));
                break;

            case 1:
                callback.onResult(A0_2.c0().a(), new DocumentReaderException(13, msg));
                break;

            case 2:
                callback.onResult(A0_2.c0().a(), new DocumentReaderException(14, msg));
                break;
            case 3:
                callback.onResult(A0_2.c0().a(), new DocumentReaderException(15, msg));
                break;
            case 4:
                callback.onResult(A0_2.c0().a(), new DocumentReaderException(16, msg));
                break;
            case 5:
                callback.onResult(A0_2.c0().a(), new DocumentReaderException(17, msg));
                break;
            case 6:
                callback.onResult(A0_2.c0().a(), new DocumentReaderException(18, msg));
                break;
            case 7:
                callback.onResult(A0_2.c0().a(), new DocumentReaderException(19, msg));
                break;
            // Codes 8 and 9 have no case and fall to the default code 1.
            case 10:
                callback.onResult(A0_2.c0().a(), new DocumentReaderException(22, msg));
                break;
            case 11:
                callback.onResult(A0_2.c0().a(), new DocumentReaderException(23, msg));
                break;
            default:
                callback.onResult(A0_2.c0().a(), new DocumentReaderException(1 , msg));
        }

    }

}
