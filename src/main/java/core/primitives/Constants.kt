package core.primitives

/**
 * The empty companion lets callers declare extensions on Constants.Companion.
 */
class Constants private constructor() {
    companion object
}
