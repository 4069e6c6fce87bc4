package instance

import platform.AppModules

/**
 * Single instances - keeps instance definition & single instance
 *
 * Single instance only create instance once, and will return it for each resolution
 */
class SingleDefinition(beanDefinition: org.koin.core.definition.BeanDefinition<*>) :
    InstanceFactory(beanDefinition) {
    private var instance: Any? = null

    /**
     * Create instance from definition
     */
    override fun create(context: InstanceContext): Any {
        // Builds only while nothing is stored. This method never stores the result itself; resolve
        // does.
        return if (instance == null) super.create(context)
        else requireInstance()
    }

    /**
     * Resolve instance
     */
    override fun resolve(context: InstanceContext): Any {
        // The check and the assignment run inside runOnce keyed on this factory, so one stored
        // instance is reused afterwards.
        AppModules.helper.runOnce(this) { if (!isCreated(context)) instance = create(context) }
        return requireInstance()
    }

    /**
     * The context is ignored; only the stored instance matters.
     */
    fun isCreated(context: InstanceContext): Boolean = instance != null

    private fun requireInstance(): Any {
        return instance ?: throw IllegalStateException("Single instance created couldn't return value")
    }
}
