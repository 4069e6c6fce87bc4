/*
 * Holds a fixed set of Kotlin-reflection class ids for well-known JVM annotations and checks
 * whether a compiled class is marked as a repeatable-annotation container. The set and the single
 * repeatable id are built once, on first access to the object. The check walks the class's
 * annotations through a visitor and reports a match through a local flag.
 */
package app.annotations

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.load.java.JvmAbi
import kotlin.reflect.jvm.internal.impl.load.java.JvmAnnotationNames
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass
import kotlin.reflect.jvm.internal.impl.name.ClassId

object JavaAnnotationNames {

    /**
     * True when any class-level annotation equals JvmAbi's repeatable-container meta-annotation; arguments are never visited.
     */
    fun hasJavaAnnotation(binaryClass: KotlinJvmBinaryClass) =
        binaryClass.run {
            // The visitor below sets this flag, and it is read only after loadClassAnnotations
            // returns.
            var result = false
            loadClassAnnotations(object : KotlinJvmBinaryClass.AnnotationVisitor {
                override fun visitEnd() {}
                override fun visitAnnotation(
                    classId: ClassId,
                    source: SourceElement
                ): KotlinJvmBinaryClass.AnnotationArgumentVisitor? {
                    if (classId == JvmAbi.INSTANCE.getREPEATABLE_ANNOTATION_CONTAINER_META_ANNOTATION()) result = true
                    return null
                }
            }, null)
            result
        }

    val annotations: Set<ClassId>
    val repeatableAnnotation: ClassId

    init {
        listOf(JvmAnnotationNames.METADATA_FQ_NAME, JvmAnnotationNames.JETBRAINS_NOT_NULL_ANNOTATION, JvmAnnotationNames.JETBRAINS_NULLABLE_ANNOTATION, JvmAnnotationNames.TARGET_ANNOTATION, JvmAnnotationNames.RETENTION_ANNOTATION, JvmAnnotationNames.DOCUMENTED_ANNOTATION).apply {
            // LinkedHashSet keeps the six names in insertion order and drops any duplicates.
            val set = LinkedHashSet<ClassId>()
            for (element in this) {
                val classId = ClassId.topLevel(element)
                set.add(classId)
            }
            annotations = set
        }
        repeatableAnnotation = ClassId.topLevel(JvmAnnotationNames.REPEATABLE_ANNOTATION)
    }
}
