/*
 * Declares a lookup of a class's constructors, of its functions with a given name, of its nested
 * classes and of its companion objects. Each lookup takes a ClassDescriptor and returns an untyped
 * collection. The nested empty implementation answers every query with an empty list, so it can
 * stand in wherever no members should be reported.
 */
package app.reflect.filter

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name

interface ClassMembersProvider {
    fun getConstructors(classDescriptor: ClassDescriptor): Collection<*>

    fun getFunctions(name: Name, classDescriptor: ClassDescriptor): Collection<*>

    fun getNestedClasses(classDescriptor: ClassDescriptor): Collection<*>

    fun getCompanionObjects(classDescriptor: ClassDescriptor): Collection<*>

    /**
     * Provider that returns no members for any class.
     */
    object EmptyClassMembersProvider : ClassMembersProvider {
        override fun getConstructors(classDescriptor: ClassDescriptor): Collection<*> {
            // Each method returns an empty list rather than null, so callers can iterate the
            // result without a null check.
            return emptyList<Any?>()
        }

        override fun getFunctions(
            name: Name,
            classDescriptor: ClassDescriptor
        ): Collection<*> {
            return emptyList<Any?>()
        }

        override fun getNestedClasses(classDescriptor: ClassDescriptor): Collection<*> {
            return emptyList<Any?>()
        }

        override fun getCompanionObjects(classDescriptor: ClassDescriptor): Collection<*> {
            return emptyList<Any?>()
        }
    }
}
