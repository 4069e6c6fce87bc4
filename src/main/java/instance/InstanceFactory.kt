/*
 * Base for factories that turn a Koin BeanDefinition into an object. Subclasses decide in resolve
 * whether to reuse or rebuild, while create invokes the definition with the context's scope and
 * parameters. Failures are logged with their stack trace and rethrown as
 * InstanceCreationException. Equality and hash follow the bean definition alone.
 */
package instance

import org.koin.core.error.InstanceCreationException
import org.koin.core.parameter.emptyParametersHolder
import org.koin.mp.KoinPlatformTools

/**
 * Instance Factory
 */
abstract class InstanceFactory(val beanDefinition: org.koin.core.definition.BeanDefinition<Any>) {

    abstract fun resolve(context: InstanceContext): Any?

    /**
     * Create a instance
     */
    open fun create(context: InstanceContext): Any {
        context.logger.debug("| (+) '$beanDefinition'")
        return try {
            // Absent parameters become an empty holder, so the definition lambda always receives
            // one.
            val parameters = context.parameters ?: emptyParametersHolder()
            beanDefinition.definition.invoke(context.scope, parameters)
        } catch (e: Exception) {
            val message = KoinPlatformTools.getStackTrace(e)
            context.logger.error("* Instance creation error : could not create instance for '$beanDefinition': $message")
            throw InstanceCreationException("Could not create instance for '$beanDefinition'", e)
        }
    }

    override fun equals(other: Any?): Boolean =
        beanDefinition == (other as? InstanceFactory)?.beanDefinition

    override fun hashCode(): Int = beanDefinition.hashCode()

    companion object
}
