package app.reflect.names

import app.reflect.support.AppModules
import kotlin.reflect.KClass

/**
 * Maps each class to its name; an entry is only ever written, never removed.
 */
private val cache = AppModules.createMap<KClass<*>, String>()

/**
 * Returns the cached name of this class, computing it when it is not cached yet.
 */
fun KClass<*>.getName(): String = cache[this] ?: computeName()

/**
 * Computes the name of this class and stores it in the cache.
 */
fun KClass<*>.computeName(): String =
  AppModules.nameOf(this).also { cache[this] = it }
