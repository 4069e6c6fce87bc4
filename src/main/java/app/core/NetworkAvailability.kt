package app.core

/** Whether the device has a default network (NetworkMonitor). */
enum class NetworkAvailability {
    AVAILABLE,
    UNAVAILABLE,
}
