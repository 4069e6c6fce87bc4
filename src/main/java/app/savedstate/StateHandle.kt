/*
 * Holds keyed values and, when its provider is asked for saved state, builds a Bundle after first
 * copying in the current values of observed flows and registered providers; set writes the map and
 * pushes the value to matching flows.
 */
package app.savedstate

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.savedstate.SavedStateRegistry.SavedStateProvider
import kotlinx.coroutines.flow.MutableStateFlow
import util.Destinations

class StateHandle(initialState: Map<String, Any?> = emptyMap()) {

    private val values = initialState.toMutableMap()

    private val providers = mutableMapOf<String, SavedStateProvider>()

    private val flows = mutableMapOf<String, MutableStateFlow<Any?>>()

    private val observedFlows = mutableMapOf<String, MutableStateFlow<Any?>>()

    val provider = SavedStateProvider {
        toBundle()
    }

    private fun StateHandle.toBundle(): Bundle {
        // Copy the latest flow and provider values into the saved map first.
        observedFlows.toMap().forEach { (k, v) -> set(k, v.value) }
        providers.toMap().forEach { (k, v) -> set(k, v.saveState()) }
        // bundleOf throws for value types a Bundle cannot hold; the bundle passes through
        // Destinations.process before return.
        return bundleOf(*values.map { it.toPair() }.toTypedArray()).also(Destinations::process)
    }

    operator fun set(key: String, value: Any?) {
        values[key] = value
        flows[key]?.value = value
        observedFlows[key]?.value = value
    }
}
