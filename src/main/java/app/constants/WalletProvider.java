/*
 * Two wallet providers, Idram and Vendotec, each storing the lowercase code string getCode
 * returns, idram or vendotec.
 */
package app.constants;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum WalletProvider {
    Idram("idram"),
    Vendotec("vendotec");

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    private final String code;

    WalletProvider(String code2) {
        this.code = code2;
    }

    public final String getCode() {
        return this.code;
    }
}
