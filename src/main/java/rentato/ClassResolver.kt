package rentato

import lazyjava.PackageFragmentProvider
import javastructure.ClassOrigin
import javastructure.JavaClass
import kotlin.collections.firstOrNull
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaResolverCache
import lookup.NoLookupLocation

class ClassResolver(
    val packageFragmentProvider: PackageFragmentProvider,
    private val javaResolverCache: JavaResolverCache
) {
    fun resolveClass(javaClass: JavaClass): ClassDescriptor? {
        val classId = javaClass.classId
        // Source classes are answered from the cache alone; a null there is returned without
        // trying the package lookup.
        if (classId != null && javaClass.origin == ClassOrigin.SOURCE) {
            return javaResolverCache.getClassResolvedFromSource(classId)
        }

        val outerClass = javaClass.outerClass
        if (outerClass != null) {
            // Nested class: look it up in a scope of the resolved outer class
            val parentClass = resolveClass(outerClass)
            return parentClass?.u0()?.getContributedClassifier(
                javaClass.name,
                NoLookupLocation.FROM_JAVA_LOADER
            ) as? ClassDescriptor
        }

        // Without a class id, a top-level class cannot be located.
        if (classId == null) return null

        val parentPackage = classId.parent()
        // Only the first fragment of the parent package is searched.
        val packageFragment = packageFragmentProvider.getPackageFragments(parentPackage).firstOrNull()
        return packageFragment?.findClassifierByJavaClass(javaClass)
    }
}
