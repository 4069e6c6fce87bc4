package com.zenmebex.internal;

/**
 * The S-boxes that `withClaimPresence.tableHash` mixes with: tables of the SDK's hidden runtime,
 * which this build does not have, so asking for them fails.
 */
public final class CipherTables {
    public int[][] sBoxes;

    public static final CipherTables current = (CipherTables) JournalObserver.callHelper("cipherTables");
}
