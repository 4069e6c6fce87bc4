/*
 * Maps a Java class model to its Kotlin class descriptor by trying three sources in turn: the
 * resolver cache for source-origin classes, the outer class's descriptor for nested classes, and
 * the package fragments for top-level classes. Null is returned when the chosen path finds
 * nothing.
 */
package rentato

import kotlin.collections.firstOrNull
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaResolverCache
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaPackageFragmentProvider
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClass
import kotlin.reflect.jvm.internal.impl.load.java.structure.LightClassOriginKind

class ClassResolver(
    val packageFragmentProvider: LazyJavaPackageFragmentProvider,
    private val javaResolverCache: JavaResolverCache
) {
    fun resolveClass(javaClass: JavaClass): ClassDescriptor? {
        val classId = javaClass.fqName
        // A named class that does not come from source skips the cache and goes on to the
        // outer-class or package lookup.
        if (classId != null && javaClass.lightClassOriginKind == LightClassOriginKind.SOURCE) {
            return javaResolverCache.getClassResolvedFromSource(classId)
        }

        val outerClass = javaClass.outerClass
        if (outerClass != null) {
            // Nested class: look it up in a scope of the resolved outer class
            val parentClass = resolveClass(outerClass)
            // Null results when the outer class cannot be resolved or the classifier found is not
            // a ClassDescriptor.
            return parentClass?.unsubstitutedInnerClassesScope?.getContributedClassifier(
                javaClass.name,
                NoLookupLocation.FROM_JAVA_LOADER
            ) as? ClassDescriptor
        }

        if (classId == null) return null

        val parentPackage = classId.parent()
        // Only the first fragment is searched: if package a.b has two fragments, a class held only
        // in the second gives null.
        val packageFragment = packageFragmentProvider.getPackageFragments(parentPackage).firstOrNull()
        return packageFragment?.`findClassifierByJavaClass$org_jetbrains_kotlin_descriptors_jvm`(javaClass)
    }
}
