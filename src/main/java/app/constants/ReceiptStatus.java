package app.constants;

import app.enums.EnumEntries;
import app.enums.EnumEntriesFactory;

public enum ReceiptStatus {
    IDLE,
    RECEIVED;

    private static final EnumEntries entries = EnumEntriesFactory.enumEntriesOf(values());

    /**
     * Two states; this is true only for RECEIVED and false for IDLE.
     */
    public final boolean isReceived() {
        return this == RECEIVED;
    }
}
