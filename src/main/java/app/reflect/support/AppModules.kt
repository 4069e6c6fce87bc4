package app.reflect.support

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

object AppModules {
    /**
     * A map that may be read and written from several threads.
     */
    fun <K, V> createMap(): MutableMap<K, V> = ConcurrentHashMap()

    /**
     * The JVM name of the class.
     */
    fun nameOf(kClass: KClass<*>): String = kClass.java.name
}
