/*
 * A mutable set view over a MapBuilder's keys, in which every membership, size and iteration call
 * is answered by the backing builder. Bulk operations reuse the AbstractMutableSet loops but check
 * mutability first, and build() freezes the builder so the set can be returned as a read-only
 * result.
 */
package app.collections

import java.io.Serializable

internal class BackedSet<E>(private val backing: MapBuilder<E, *>) :
    AbstractMutableSet<E>(),
    Serializable {

    companion object {
        private val EMPTY: BackedSet<Nothing> = BackedSet(MapBuilder.build())
    }

    constructor() : this(MapBuilder<E, Any>())

    constructor(initialCapacity: Int) : this(MapBuilder<E, Any>(initialCapacity))

    override fun add(element: E): Boolean {
        // The element counts as added only when addKey returns a non-negative result.
        return backing.addKey(element) >= 0
    }

    override fun addAll(elements: Collection<E>): Boolean {
        // Checked before delegating, so the mutability check applies even when the inherited loop
        // would make no call, as with an empty argument.
        backing.checkMutable()
        return super.addAll(elements)
    }

    override fun clear() {
        backing.clear()
    }

    override fun remove(element: E): Boolean {
        return backing.removeKey(element)
    }

    override fun removeAll(elements: Collection<E>): Boolean {
        backing.checkMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<E>): Boolean {
        backing.checkMutable()
        return super.retainAll(elements)
    }

    override fun contains(element: E): Boolean {
        return backing.containsKey(element)
    }

    override fun isEmpty(): Boolean {
        return backing.isEmpty()
    }

    override fun iterator(): MutableIterator<E> {
        return backing.keysIterator()
    }

    override val size: Int
        get() = backing.size

    fun build(): Set<E> {
        // The builder is frozen before the result is returned; an empty set returns the shared
        // EMPTY instance instead of itself.
        backing.setReadOnly()
        return if (size > 0) this else EMPTY
    }
}
