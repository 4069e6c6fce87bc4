/*
 * Reflection helpers on KClass: one returns the properties the class declares itself, excluding
 * members with an extension receiver, and the other returns the primary constructor or null.
 */
package app.reflection

import kotlin.reflect.KCallable
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KParameter
import kotlin.reflect.KProperty
import kotlin.reflect.full.declaredMembers
import kotlin.reflect.full.primaryConstructor

fun KClass<*>.getDeclaredProperties(): Collection<KProperty<*>> {
    // Receivers are filtered before narrowing to KProperty, so extension properties declared
    // inside the class are dropped.
    return declaredMembers.filter(::isWithoutExtensionReceiver).filterIsInstance<KProperty<*>>()
}

fun KClass<*>.getPrimaryConstructor(): KFunction<*>? {
    return primaryConstructor
}

private fun hasExtensionReceiver(
    member: KCallable<*>
): Boolean {
    return member.parameters.any { it.kind == KParameter.Kind.EXTENSION_RECEIVER }
}

private fun isWithoutExtensionReceiver(
    member: KCallable<*>
): Boolean {
    return !hasExtensionReceiver(member)
}
