package app.constants;

import app.enums.EnumEntries;
import app.enums.EnumEntriesFactory;

/**
 * Carries no code; only the constant itself tells the modes apart.
 */
public enum SplitMode {
    ByAttachment,
    ByEqualAmount,
    BySameAmount;

    private static final EnumEntries entries = EnumEntriesFactory.enumEntriesOf(values());
}
