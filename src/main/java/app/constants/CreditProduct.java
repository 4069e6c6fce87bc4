/*
 * Three credit products, each storing a code string built from its lowercase name plus the suffix
 * _credit, returned by getCode.
 */
package app.constants;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CreditProduct {
    Evoca("evoca_credit"),
    Global("global_credit"),
    Express("express_credit");

    private final String code;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    CreditProduct(String code) {
        this.code = code;
    }

    public final String getCode() {
        return this.code;
    }
}
