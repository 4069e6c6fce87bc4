package app.attempt

/** What kind of media a `MediaSource` holds. */
enum class CaptureMode { PHOTO, VIDEO }
