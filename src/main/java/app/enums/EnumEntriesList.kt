package app.enums

import java.io.Serializable

/**
 * A thin wrapper around an enum [entries] that extends [AbstractList] and
 * implements [EnumEntries].
 */
@Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
internal class EnumEntriesList<E : Enum<E>>(private val entries: Array<E>) : AbstractList<E>(), EnumEntries<E>, Serializable {
    override val size: Int get() = entries.size
    override fun contains(element: E): Boolean = containsEntry(element)
    override fun get(index: Int): E {
        // Throws IndexOutOfBoundsException for an index outside 0 until size.
        AbstractList.checkElementIndex(index, entries.size)
        return entries[index]
    }

    override fun indexOf(element: E): Int = indexOfEntry(element)

    override fun lastIndexOf(element: E): Int = lastIndexOfEntry(element)

    // An entry belongs to this list only if it sits at its own ordinal
    fun containsEntry(element: E): Boolean = entries.getOrNull(element.ordinal) === element

    /**
     * Looks only at the slot at the element's ordinal instead of scanning the array.
     */
    fun indexOfEntry(element: E): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) === element) ordinal else -1
    }

    /**
     * Enum entries are unique, so the first and last index are the same.
     */
    fun lastIndexOfEntry(element: E): Int = indexOf(element)
}
