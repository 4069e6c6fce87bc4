package app.koin

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.SingleInstanceFactory

/**
 * Always returns the receiver; a null function does nothing.
 */
fun <R> KoinDefinition<R>.configure(function: (BeanDefinition<R>.() -> Unit)?): KoinDefinition<R> {
    if (function != null) {
        val options = factory.beanDefinition
        // Captured before the callback to detect whether it changed the value.
        val previousQualifier = options.qualifier
        function(options)
        if (options.qualifier != previousQualifier) {
            module.indexPrimaryType(factory)
        }
        if (options.secondaryTypes.isNotEmpty()) {
            module.indexSecondaryTypes(factory)
        }
        if (options._createdAtStart && factory is SingleInstanceFactory<*>) {
            module.prepareForCreationAtStart(factory as SingleInstanceFactory<*>)
        }
    }
    return this
}
