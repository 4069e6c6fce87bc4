/*
 * Creates a KoinModule and runs the declaration block on it.
 */
package di.module

import di.KoinModule

fun createModule(
    createdAtStart: Boolean = false,
    moduleDeclaration: KoinModule.() -> Unit
): KoinModule {
    return KoinModule(createdAtStart)
        .apply(moduleDeclaration)
}
