package di.module

import kotlin.reflect.KClass
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.KoinDefinition
import org.koin.core.definition.indexKey

@OptIn(KoinInternalApi::class)
@Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
fun KoinDefinition<*>.declareDefinition(clazz: KClass<*>): KoinDefinition<*> {
    factory.beanDefinition.secondaryTypes = factory.beanDefinition.secondaryTypes + clazz
    val key: String = indexKey(clazz, this.factory.beanDefinition.qualifier, this.factory.beanDefinition.scopeQualifier)
    // The key is built from clazz and the bean's qualifier and scope qualifier; returns the receiver for chaining.
    this.module.saveMapping(key, this.factory)
    return this
}
