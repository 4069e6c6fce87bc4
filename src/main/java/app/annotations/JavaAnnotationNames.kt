package app.annotations

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.load.java.H_2
import kotlin.reflect.jvm.internal.impl.load.java.I_2
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass
import kotlin.reflect.jvm.internal.impl.name.ClassId

object JavaAnnotationNames {

    /**
     * True when any class-level annotation equals H_2.a.a(); arguments are never visited.
     */
    fun hasJavaAnnotation(binaryClass: KotlinJvmBinaryClass) =
        binaryClass.run {
            var result = false
            loadClassAnnotations(object : KotlinJvmBinaryClass.AnnotationVisitor {
                override fun visitEnd() {}
                override fun visitAnnotation(
                    classId: ClassId,
                    source: SourceElement
                ): KotlinJvmBinaryClass.AnnotationArgumentVisitor? {
                    // Scanning continues after a match; result only ever turns true.
                    if (classId == H_2.a.a()) result = true
                    return null
                }
            }, null)
            result
        }

    val annotations: Set<ClassId>
    val repeatableAnnotation: ClassId

    init {
        listOf(I_2.a, I_2.l, I_2.m, I_2.d, I_2.f, I_2.i).apply {
            // LinkedHashSet keeps the listed order and drops duplicates.
            val set = LinkedHashSet<ClassId>()
            for (element in this) {
                val classId = ClassId.topLevel(element)
                set.add(classId)
            }
            annotations = set
        }
        repeatableAnnotation = ClassId.topLevel(I_2.j)
    }
}
