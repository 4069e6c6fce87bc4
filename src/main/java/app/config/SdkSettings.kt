package app.config

/** The SDK settings that the SDK keeps in its preferences. */
class SdkSettings(val eventLogging: Boolean? = null)
