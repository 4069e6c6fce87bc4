/*
 * Pairs a Koin container with a string-keyed cache of arbitrary instances.
 */
package app.scope

import org.koin.core.Koin

class InstanceRegistry(
    private val _koin: Koin
) {

    private val cache = HashMap<String, Any>()
}
