package app.reflect.filter

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.f0_2

interface FunctionFilter {
    /**
     * Returns true to keep the function for the given class.
     */
    fun include(classDescriptor: ClassDescriptor, functionDescriptor: f0_2): Boolean

    object AcceptAllFilter : FunctionFilter {
        override fun include(
            classDescriptor: ClassDescriptor,
            functionDescriptor: f0_2
        ): Boolean {
            // Keeps every function regardless of class or annotations.
            return true
        }
    }

    /**
     * Excludes functions annotated with [EXCLUDED_ANNOTATION_FQ_NAME].
     */
    object ExcludeAnnotatedFilter : FunctionFilter {
        override fun include(
            classDescriptor: ClassDescriptor,
            functionDescriptor: f0_2
        ): Boolean {
            // Checks only the function's own annotations, not those of the class.
            return !functionDescriptor.annotations.hasAnnotation(EXCLUDED_ANNOTATION_FQ_NAME)
        }
    }
}
