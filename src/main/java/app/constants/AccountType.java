/*
 * Names nine account kinds, each carrying a lowercase string code returned by getCode; the codes
 * can differ from the constant names, for example Amex maps to american_express.
 */
package app.constants;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AccountType {
    MasterCard("master"),
    VisaCard("visa"),
    Arca("arca"),
    Amex("american_express"),
    Discover("discover"),
    WalletX("x_wallet"),
    FastTEx("fastex"),
    Account("account"),
    Balance("balance");

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    private final String code;

    AccountType(String code) {
        this.code = code;
    }

    public final String getCode() {
        return this.code;
    }
}
