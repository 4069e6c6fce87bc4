package reflect.descriptors

import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectClassUtilKt

/**
 * Generates JVM-style descriptor strings (signatures) for fields, methods, and constructors.
 *
 * - method → "(<params>)<return>"
 * - constructor → "(<params>)V"
 * - field → "<field-descriptor>"
 *
 * Works for both Kotlin and Java callers (uses java.lang.reflect internally).
 */
internal object JvmSignatures {

    private val Class<*>.desc: String get() = ReflectClassUtilKt.getDesc(this)

    // -------------------------------------------------------------
    // Fields
    // -------------------------------------------------------------
    fun fieldDescriptor(field: Field): String =
        (field.type.desc)

    // -------------------------------------------------------------
    // Methods
    // -------------------------------------------------------------
    fun methodDescriptor(method: Method): String {
        // Parameter descriptors are concatenated with no separator, so for (int, String) this
        // gives "ILjava/lang/String;" in declaration order.
        val params = buildString {
            for (p in method.parameterTypes) append(p.desc)
        }
        // A void method yields "V" here, so methodDescriptor of a no-arg void method is "()V".
        val ret = method.returnType.desc
        return "($params)$ret"
    }

    // -------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------
    fun constructorDescriptor(constructor: Constructor<*>): String {
        // Uses only the declared parameter types; any implicit outer-instance parameter appears
        // only if reflection reports it.
        val params = buildString {
            for (p in constructor.parameterTypes) append(p.desc)
        }
        // The JVM names constructors "<init>" with a void return, so the descriptor never carries
        // the declaring class.
        return "($params)V" // constructors always return V
    }

}
