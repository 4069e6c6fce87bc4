/*
 * Wrappers that emit true or false into AppState.events to signal connection changes.
 */
package app.core

class DialogUtils {
    class ConnectionOnEmitter {
        suspend operator fun invoke() = AppState.events.emit(true)
    }

    class ConnectionOffEmitter {
        suspend operator fun invoke() = AppState.events.emit(false)
    }
}
