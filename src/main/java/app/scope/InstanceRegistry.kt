package app.scope

import pa.a_2

class InstanceRegistry(
    private val _koin: a_2
) {

    /**
     * Cache keyed by string, holding values of any type.
     */
    private val cache = HashMap<String, Any>()
}
