package app.attempt

/** A check the liveness screen runs; its tag marks the media it records for the server. */
enum class ActionType {
    Selfie;

    val tag: String get() = name
}
