package app.constants;

import app.enums.EnumEntries;
import app.enums.EnumEntriesFactory;

/**
 * Carries no code; only the constant names distinguish the stores.
 */
public enum SessionStore {
    Favorites,
    Groups;

    private static final EnumEntries entries = EnumEntriesFactory.enumEntriesOf(values());
}
