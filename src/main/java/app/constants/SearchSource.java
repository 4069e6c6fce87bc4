package app.constants;

import app.enums.EnumEntries;
import app.enums.EnumEntriesFactory;

/**
 * Plain constants with no code; only the names distinguish the sources.
 */
public enum SearchSource {
    Contacts,
    Beneficiaries,
    CardScan,
    AccountNumber;

    private static final EnumEntries entries = EnumEntriesFactory.enumEntriesOf(values());
}
