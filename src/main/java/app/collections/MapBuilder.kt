package app.collections

/**
 * A map under construction, kept in insertion order, that [setReadOnly] freezes: after it every
 * change throws UnsupportedOperationException. BackedSet and BackedValues are views over it.
 */
internal class MapBuilder<K, V>(initialCapacity: Int) {

    companion object {
        /**
         * An empty map builder that is already read-only.
         */
        fun build(): MapBuilder<Nothing, Nothing> = MapBuilder<Nothing, Nothing>(0).also { it.setReadOnly() }
    }

    constructor() : this(8)

    private val map = LinkedHashMap<K, V?>(initialCapacity)
    private var isReadOnly = false

    val size: Int get() = map.size

    fun isEmpty(): Boolean = map.isEmpty()

    fun containsKey(key: K): Boolean = map.containsKey(key)

    fun containsValue(value: V): Boolean = map.containsValue(value)

    fun setReadOnly() {
        isReadOnly = true
    }

    fun checkMutable() {
        if (isReadOnly) throw UnsupportedOperationException()
    }

    /**
     * Adds [key] without a value. Returns its position when it is new, or -1 when it was already
     * there.
     */
    fun addKey(key: K): Int {
        checkMutable()
        if (map.containsKey(key)) return -1
        map[key] = null
        return map.size - 1
    }

    fun removeKey(key: K): Boolean {
        checkMutable()
        if (!map.containsKey(key)) return false
        map.remove(key)
        return true
    }

    /**
     * Removes the first entry holding [value].
     */
    fun removeValue(value: V): Boolean {
        checkMutable()
        val entries = map.entries.iterator()
        while (entries.hasNext()) {
            if (entries.next().value == value) {
                entries.remove()
                return true
            }
        }
        return false
    }

    fun clear() {
        checkMutable()
        map.clear()
    }

    fun keysIterator(): MutableIterator<K> = Itr(map.keys.iterator())

    @Suppress("UNCHECKED_CAST")
    fun valuesIterator(): MutableIterator<V> = Itr(map.values.iterator() as MutableIterator<V>)

    private inner class Itr<T>(private val inner: MutableIterator<T>) : MutableIterator<T> by inner {
        override fun remove() {
            checkMutable()
            inner.remove()
        }
    }
}
