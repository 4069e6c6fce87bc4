/*
 * Two-state flag telling whether a payment is identified or not identified.
 */
package app.constants;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PaymentInfo {
    Identified,
    NotIdentified;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
