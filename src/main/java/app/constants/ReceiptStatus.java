/*
 * Two-state receipt status; isReceived returns true only for RECEIVED, so IDLE reads as not
 * received.
 */
package app.constants;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ReceiptStatus {
    IDLE,
    RECEIVED;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public final boolean isReceived() {
        return this == RECEIVED;
    }
}
