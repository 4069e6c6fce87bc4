package app.constants;

import app.enums.EnumEntries;
import app.enums.EnumEntriesFactory;

/**
 * Each theme carries a lowercase code string, e.g. Dark has "dark".
 */
public enum ThemeMode {
    Dark("dark"),
    Light("light");

    private static final EnumEntries entries = EnumEntriesFactory.enumEntriesOf(ThemeMode.values());

    private final String code;

    ThemeMode(String code) {
        this.code = code;
    }

    public final String getCode() {
        return this.code;
    }
}
