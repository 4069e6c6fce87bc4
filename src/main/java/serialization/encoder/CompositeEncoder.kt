package serialization.encoder

/**
 * Encodes the elements of a structure or collection that [Encoder.beginStructure] started.
 */
interface CompositeEncoder
