package instance

import org.koin.core.error.InstanceCreationException
import params.ParametersFactory
import platform.AppModules

/**
 * Instance Factory
 */
abstract class InstanceFactory(val beanDefinition: org.koin.core.definition.BeanDefinition<*>) {

    abstract fun resolve(context: InstanceContext): Any?

    /**
     * Create a instance
     */
    open fun create(context: InstanceContext): Any {
        // Logged before the definition runs, so each creation attempt is traced even when it
        // fails.
        context.logger.debug("| (+) '$beanDefinition'")
        return try {
            // The definition always receives a holder; a missing one becomes an empty set.
            val parameters = context.parameters ?: ParametersFactory.empty()
            beanDefinition.definition.invoke(context.scope, parameters)
        } catch (e: Exception) {
            // Any Exception is logged, then rethrown as InstanceCreationException with the
            // original as cause.
            val message = AppModules.helper.describe(e)
            context.logger.error("* Instance creation error : could not create instance for '$beanDefinition': $message")
            throw InstanceCreationException("Could not create instance for '$beanDefinition'", e)
        }
    }

    /**
     * Equality uses only the definition, so a single and a factory over one definition compare
     * equal.
     */
    override fun equals(other: Any?): Boolean =
        beanDefinition == (other as? InstanceFactory)?.beanDefinition

    override fun hashCode(): Int = beanDefinition.hashCode()

    companion object
}
