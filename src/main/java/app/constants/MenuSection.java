/*
 * Four menu sections, each holding a lowercase title returned by getTitle; the TRANSFER_HISTORY
 * title uses a space, transfer history, where the constant has an underscore.
 */
package app.constants;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MenuSection {
    TRANSFER_HISTORY("transfer history"),
    FAVORITES("favorites"),
    PAYMENT("payment"),
    TRANSFER("transfer");

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    private final String title;

    MenuSection(String title) {
        this.title = title;
    }

    public final String getTitle() {
        return this.title;
    }
}
