package serialization.modules

/**
 * The serializers available to an encoder beyond the built-in ones.
 */
abstract class SerializersModule
