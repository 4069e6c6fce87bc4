/*
 * Flattens a module and its included modules into one ordered set, and raises the error used when
 * a mapping already holds a definition.
 */
@file:JvmName("ModuleUtils")

package di

import instance.InstanceFactory
import org.koin.core.error.DefinitionOverrideException

fun flatten(modules: List<KoinModule>): Set<KoinModule> {
  val set = LinkedHashSet<KoinModule>()
  collectModules(modules, set)
  return set
}

/**
 * Adds each module before descending into its includes, so the set keeps pre-order; a module
 * reached again keeps its first position.
 */
private fun collectModules(modules: List<KoinModule>, all: MutableSet<KoinModule>) {
  modules.forEach { module ->
    all += module
    collectModules(module.includedModules, all)
  }
}

fun throwDuplicateDefinition(factory: InstanceFactory, mapping: String) {
  throw DefinitionOverrideException("Already existing definition for ${factory.beanDefinition} at $mapping")
}
