package com.zenmebex.internal

/**
 * The SDK's string-hiding runtime as its decoders reach it: a cache of the reflected helper
 * methods, and the lookup of the numbered helper class that holds them. The helper classes are
 * not part of this source tree, so the lookup finds none and every hidden string stays hidden.
 */
object JournalObserver {

    @JvmField
    val methodCache: MutableMap<Any?, Any?> = HashMap()

    @JvmStatic
    fun resolveClass(id: Int, offset: Int, key: Char): Any =
        throw ClassNotFoundException("hidden helper class $id is not in this build")

    /** A helper method of the same hidden classes, called by name: it is not here either. */
    @JvmStatic
    fun callHelper(name: String, vararg args: Any?): Any =
        throw ClassNotFoundException("hidden helper $name is not in this build")
}
