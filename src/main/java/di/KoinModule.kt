/*
 * Gathers singleton definitions and a string-keyed index of instance factories for one module.
 * Each key is built from a bean's type, qualifier and scope qualifier. bindPrimaryType writes one
 * entry, and bindSecondaryTypes writes one entry per secondary type, all pointing at the same
 * factory. saveFactory overwrites any factory already stored under a key. Modules can be paired
 * with plus, and they list included modules, which ModuleUtils walks.
 */
package di

import instance.InstanceFactory
import instance.SingleDefinition
import org.koin.core.definition.indexKey
import org.koin.mp.KoinPlatformTools

class KoinModule(private val createdAtStart: Boolean = false) {

  private val moduleId: String = KoinPlatformTools.generateId();
  val definitions = HashSet<SingleDefinition>()
  val factories = HashMap<String, InstanceFactory>()
  val scopes = hashSetOf<Any>()
  val includedModules: MutableList<KoinModule> = ArrayList()

  val isCreatedAtStart: Boolean get() = createdAtStart


  /**
   * Identity rests only on the id generated at construction, so two modules with identical
   * contents are still unequal; hashCode follows the same id.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || KoinModule::class.java != other::class.java) return false

    other as KoinModule

    if (moduleId != other.moduleId) return false

    return true;
  }

  infix operator fun plus(module: KoinModule): List<KoinModule> {
    return listOf(this, module)
  }


  override fun hashCode(): Int {
    return moduleId.hashCode()
  }

  fun addDefinition(instanceFactory: SingleDefinition) {
    definitions.add(instanceFactory)
  }

  fun saveFactory(mapping: String, factory: InstanceFactory) {
    factories[mapping] = factory
  }

  fun bindPrimaryType(instanceFactory: InstanceFactory) {
    val bean = instanceFactory.beanDefinition
    val key = bean.run {
      indexKey(primaryType, qualifier, scopeQualifier)
    }
    saveFactory(key, instanceFactory)
  }

  fun bindSecondaryTypes(instanceFactory: InstanceFactory) {
    val bean = instanceFactory.beanDefinition
    bean.secondaryTypes.forEach { clazz ->
      val key = bean.run {
        indexKey(clazz, qualifier, scopeQualifier)
      }
      saveFactory(key, instanceFactory)
    }
  }
}
