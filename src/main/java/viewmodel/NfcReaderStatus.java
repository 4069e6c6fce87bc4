package viewmodel;

/**
 * The outcome of a chip reading as the reader screen hears it: code 0 or 3 ends the reading, and
 * the pending certificate requests are dropped.
 */
public class NfcReaderStatus {
    private final int code;

    public NfcReaderStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
