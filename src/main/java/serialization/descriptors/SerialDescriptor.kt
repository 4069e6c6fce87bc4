package serialization.descriptors

/**
 * Describes the structure of a serializable type.
 */
interface SerialDescriptor
