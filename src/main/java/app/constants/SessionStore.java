/*
 * Two session store kinds, Favorites and Groups, with no attached values.
 */
package app.constants;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SessionStore {
    Favorites,
    Groups;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
