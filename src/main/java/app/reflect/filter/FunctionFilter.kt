/*
 * Decides, for each function declared in a class, whether that function is kept; the decision
 * receives both the class and the function descriptor. AcceptAllFilter keeps every function.
 * ExcludeAnnotatedFilter drops any function that carries the platform-dependent annotation, which
 * it looks up by fully qualified name from Kotlin's reflection internals.
 */
package app.reflect.filter

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.PlatformDependentDeclarationFilterKt

interface FunctionFilter {
    fun include(classDescriptor: ClassDescriptor, functionDescriptor: SimpleFunctionDescriptor): Boolean

    object AcceptAllFilter : FunctionFilter {
        override fun include(
            classDescriptor: ClassDescriptor,
            functionDescriptor: SimpleFunctionDescriptor
        ): Boolean {
            return true
        }
    }

    /**
     * Excludes functions annotated with the platform-dependent annotation.
     */
    object ExcludeAnnotatedFilter : FunctionFilter {
        override fun include(
            classDescriptor: ClassDescriptor,
            functionDescriptor: SimpleFunctionDescriptor
        ): Boolean {
            // Only the function's own annotations are checked and the class argument is ignored,
            // so two functions in the same class can get different answers.
            return !functionDescriptor.annotations.hasAnnotation(PlatformDependentDeclarationFilterKt.getPLATFORM_DEPENDENT_ANNOTATION_FQ_NAME())
        }
    }
}
