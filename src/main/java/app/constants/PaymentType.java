/*
 * Two payment kinds, Card and Bank, each carrying the lowercase code string card or bank that
 * getCode returns.
 */
package app.constants;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PaymentType {
    Card("card"),
    Bank("bank");

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    private final String code;

    PaymentType(String code2) {
        this.code = code2;
    }

    public final String getCode() {
        return this.code;
    }
}
