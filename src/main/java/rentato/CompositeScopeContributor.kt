/*
 * Presents several JavaScopeContributor instances as one by passing every call to each of them in
 * list order. The list getters concatenate the results of all contributors. The collect methods
 * let each contributor add to the same collection that the caller owns. With an empty list, the
 * getters return empty lists, the collect methods leave the result unchanged and transformProperty
 * returns its input.
 */
package rentato

import kotlin.reflect.jvm.internal.impl.descriptors.ClassConstructorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext
import kotlin.reflect.jvm.internal.impl.name.Name

class CompositeScopeContributor(private val inner: List<JavaScopeContributor>) : JavaScopeContributor {
    /**
     * Results are appended without removing duplicates, so if two contributors return the same
     * function it appears twice.
     */
    override fun getFunctions(thisDescriptor: ClassDescriptor, c: LazyJavaResolverContext): List<SimpleFunctionDescriptor> = buildList {
        inner.forEach { addAll(it.getFunctions(thisDescriptor, c)) }
    }

    override fun getSyntheticFunctions(thisDescriptor: ClassDescriptor, c: LazyJavaResolverContext): List<SimpleFunctionDescriptor> = buildList {
        inner.forEach { addAll(it.getSyntheticFunctions(thisDescriptor, c)) }
    }

    override fun transformProperty(thisDescriptor: ClassDescriptor, propertyDescriptor: PropertyDescriptor, c: LazyJavaResolverContext): PropertyDescriptor = run {
        // Each contributor transforms the result of the previous one
        var out = propertyDescriptor
        // Order matters. With contributors A then B, the returned property is B's transform
        // applied to A's output.
        inner.forEach { out = it.transformProperty(thisDescriptor, out, c) }
        out
    }

    override fun collectFunctions(
        thisDescriptor: ClassDescriptor, name: Name, result: MutableCollection<SimpleFunctionDescriptor>,
        c: LazyJavaResolverContext
    ) {
        // Later contributors see the entries that earlier ones have already added to result.
        inner.forEach { it.collectFunctions(thisDescriptor, name, result, c) }
    }

    override fun getProperties(thisDescriptor: ClassDescriptor, c: LazyJavaResolverContext): List<PropertyDescriptor> = buildList {
        inner.forEach { addAll(it.getProperties(thisDescriptor, c)) }
    }

    override fun collectProperties(
        thisDescriptor: ClassDescriptor, name: Name, result: MutableList<PropertyDescriptor>,
        c: LazyJavaResolverContext
    ) {
        inner.forEach { it.collectProperties(thisDescriptor, name, result, c) }
    }

    /**
     * Names are appended as they come, so a name given by two contributors is listed twice.
     */
    override fun collectNames(thisDescriptor: ClassDescriptor, result: MutableList<Name>, c: LazyJavaResolverContext) {
        inner.forEach { it.collectNames(thisDescriptor, result, c) }
    }

    override fun collectConstructors(
        thisDescriptor: ClassDescriptor, name: Name, result: MutableCollection<ClassConstructorDescriptor>,
        c: LazyJavaResolverContext
    ) {
        inner.forEach { it.collectConstructors(thisDescriptor, name, result, c) }
    }
}
