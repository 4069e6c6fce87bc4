package di.module

import kotlin.reflect.KClass
import org.koin.core.definition.KoinDefinition
import org.koin.core.definition.indexKey

fun KoinDefinition<*>.declareDefinition(clazz: KClass<*>): KoinDefinition<*> {
    factory.beanDefinition.secondaryTypes = factory.beanDefinition.secondaryTypes + clazz
    val key: String = indexKey(clazz, this.factory.beanDefinition.qualifier, this.factory.beanDefinition.scopeQualifier)
    // The key is built from clazz and the definition's two qualifiers; returns the receiver for chaining.
    this.module.saveMapping(key, this.factory)
    return this
}
