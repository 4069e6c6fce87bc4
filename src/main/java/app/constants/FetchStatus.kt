package app.constants

/**
 * Whether a value that is loaded in the background has arrived yet.
 */
enum class FetchStatus {
    IDLE,
    RECEIVED
}
