/*
 * Four sources a search can draw from, with no extra data per constant.
 */
package app.constants;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SearchSource {
    Contacts,
    Beneficiaries,
    CardScan,
    AccountNumber;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
