/*
 * Wraps an enum's entries array, without copying, as an EnumEntries list.
 */
@file:JvmName("EnumEntriesFactory")

package app.enums

fun <E : Enum<E>> enumEntriesOf(entries: Array<E>): EnumEntries<E> = EnumEntriesList(entries)
