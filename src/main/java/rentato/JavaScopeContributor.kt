package rentato

import kotlin.reflect.jvm.internal.impl.descriptors.ClassConstructorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext
import kotlin.reflect.jvm.internal.impl.name.Name

/**
 * Adds members to a Java class's scope: functions, properties, names and constructors.
 */
interface JavaScopeContributor {
    fun getFunctions(thisDescriptor: ClassDescriptor, c: LazyJavaResolverContext): List<SimpleFunctionDescriptor>

    fun getSyntheticFunctions(thisDescriptor: ClassDescriptor, c: LazyJavaResolverContext): List<SimpleFunctionDescriptor>

    fun transformProperty(thisDescriptor: ClassDescriptor, propertyDescriptor: PropertyDescriptor, c: LazyJavaResolverContext): PropertyDescriptor

    fun collectFunctions(
        thisDescriptor: ClassDescriptor, name: Name, result: MutableCollection<SimpleFunctionDescriptor>,
        c: LazyJavaResolverContext
    )

    fun getProperties(thisDescriptor: ClassDescriptor, c: LazyJavaResolverContext): List<PropertyDescriptor>

    fun collectProperties(
        thisDescriptor: ClassDescriptor, name: Name, result: MutableList<PropertyDescriptor>,
        c: LazyJavaResolverContext
    )

    fun collectNames(thisDescriptor: ClassDescriptor, result: MutableList<Name>, c: LazyJavaResolverContext)

    fun collectConstructors(
        thisDescriptor: ClassDescriptor, name: Name, result: MutableCollection<ClassConstructorDescriptor>,
        c: LazyJavaResolverContext
    )
}
