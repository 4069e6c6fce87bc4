/*
 * Tracks whether the device has a default network and publishes the result as a state flow. The
 * constructor seeds the value from the active network, then registers a callback. That callback
 * sets AVAILABLE on onAvailable and UNAVAILABLE on onLost or onUnavailable.
 */
package app.core

import android.app.Application
import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.flow.MutableStateFlow

class NetworkMonitor(app: Application) {
    val availability = MutableStateFlow(NetworkAvailability.AVAILABLE)

    val isAvailable
        get() = availability.value == NetworkAvailability.AVAILABLE

    /**
     * Lazy, so the callback is built when init first registers it, after availability already
     * exists.
     */
    private val networkCallback by lazy { callbackFor(availability) }

    init {
        // If the service is null, the active network resolves to null, so the state becomes
        // UNAVAILABLE and no callback is registered.
        with(app.getSystemService(ConnectivityManager::class.java)) {
            availability.value = getNetworkAvailability(this?.activeNetwork)
            this?.registerDefaultNetworkCallback(networkCallback)
        }
    }

    companion object {
        private fun callbackFor(availability: MutableStateFlow<NetworkAvailability>) =
            object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    if (availability.value != NetworkAvailability.AVAILABLE) {
                        availability.value = NetworkAvailability.AVAILABLE
                    }
                }

                override fun onUnavailable() {
                    if (availability.value != NetworkAvailability.UNAVAILABLE) {
                        availability.value = NetworkAvailability.UNAVAILABLE
                    }
                }

                override fun onLost(network: Network) {
                    if (availability.value != NetworkAvailability.UNAVAILABLE) {
                        availability.value = NetworkAvailability.UNAVAILABLE
                    }
                }
            }

        /**
         * Only presence counts: any non-null network is AVAILABLE, whatever its capabilities.
         */
        private fun getNetworkAvailability(network: Network?): NetworkAvailability = when (network) {
            null -> NetworkAvailability.UNAVAILABLE
            else -> NetworkAvailability.AVAILABLE
        }
    }
}
