/*
 * Two-constant enum whose entries list is built once from values() and returned unchanged by
 * getEntries.
 */
package app.wallet2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SchemaMode {

    Migrate,
    Create;

    private static final EnumEntries<SchemaMode> entries = EnumEntriesKt.enumEntries(SchemaMode.values());

    public static EnumEntries<SchemaMode> getEntries() {
        return entries;
    }
}
