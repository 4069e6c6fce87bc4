package instance

/**
 * Factory instances - produces a new instance for each resolution
 */
class FactoryDefinition(beanDefinition: org.koin.core.definition.BeanDefinition<*>) :
    InstanceFactory(beanDefinition) {

    /**
     * Create a new instance from definition
     */
    override fun resolve(context: InstanceContext): Any = create(context)
}
