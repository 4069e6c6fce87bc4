/*
 * Three languages, each tied to the two-letter code getCode returns: en for ENGLISH, ru for
 * RUSSIAN and hy for ARMENIAN.
 */
package app.constants;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LanguageCode {
    ENGLISH("en"),
    RUSSIAN("ru"),
    ARMENIAN("hy");

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    private final String code;

    LanguageCode(String code2) {
        this.code = code2;
    }

    public final String getCode() {
        return this.code;
    }
}
