/*
 * A values view over a MapBuilder that can remove values but not add them, since a value cannot be
 * added without a key. Reads, removals and clear go straight to the backing builder, so changes
 * show up in the map.
 */
package app.collections

internal class BackedValues<V>(private val backing: MapBuilder<*, V>) : AbstractMutableCollection<V>() {

    override fun add(element: V): Boolean {
        throw UnsupportedOperationException()
    }

    override fun addAll(elements: Collection<V>): Boolean {
        throw UnsupportedOperationException()
    }

    override fun clear() {
        // Clears the whole backing map, keys included.
        backing.clear()
    }

    override fun remove(element: V): Boolean {
        return backing.removeValue(element)
    }

    override fun removeAll(elements: Collection<V>): Boolean {
        // Checked first, so the call fails on a frozen builder even when the argument is empty.
        backing.checkMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<V>): Boolean {
        backing.checkMutable()
        return super.retainAll(elements)
    }

    override fun contains(element: V): Boolean {
        return backing.containsValue(element)
    }

    override fun isEmpty(): Boolean {
        return backing.isEmpty()
    }

    override fun iterator(): MutableIterator<V> {
        return backing.valuesIterator()
    }

    override val size: Int
        get() = backing.size

}
