/*
 * Two bank codes, Evoca and Fast, each holding the lowercase string code that getCode returns;
 * Fast maps to fast_bank.
 */
package app.constants;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BankCode {
    Evoca("evoca"),
    Fast("fast_bank");

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    private final String code;

    BankCode(String code2) {
        this.code = code2;
    }

    public final String getCode() {
        return this.code;
    }
}
