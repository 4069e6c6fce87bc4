/*
 * Dark and light themes, each holding the lowercase code string that getCode returns, dark or
 * light respectively.
 */
package app.constants;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ThemeMode {
    Dark("dark"),
    Light("light");

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(ThemeMode.values());

    private final String code;

    ThemeMode(String code) {
        this.code = code;
    }

    public final String getCode() {
        return this.code;
    }
}
