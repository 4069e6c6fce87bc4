package app.constants;

import app.enums.EnumEntries;
import app.enums.EnumEntriesFactory;

/**
 * Two plain states with no code; only the names distinguish them.
 */
public enum PaymentInfo {
    Identified,
    NotIdentified;

    private static final EnumEntries entries = EnumEntriesFactory.enumEntriesOf(values());
}
