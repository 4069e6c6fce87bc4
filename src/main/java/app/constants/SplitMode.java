/*
 * Three plain split modes, ByAttachment, ByEqualAmount and BySameAmount, carrying no data.
 */
package app.constants;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SplitMode {
    ByAttachment,
    ByEqualAmount,
    BySameAmount;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
