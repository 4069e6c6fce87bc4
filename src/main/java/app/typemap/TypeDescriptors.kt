package app.typemap

/**
 * Describes one built-in type; TypeMapKt names one object per type.
 */
internal sealed interface TypeDescriptor

internal object UnsignedByteDescriptor : TypeDescriptor
internal object UnsignedShortDescriptor : TypeDescriptor
internal object UnsignedLongDescriptor : TypeDescriptor
internal object BooleanDescriptor : TypeDescriptor
internal object ByteDescriptor : TypeDescriptor
internal object CharDescriptor : TypeDescriptor
internal object DoubleDescriptor : TypeDescriptor
internal object FloatDescriptor : TypeDescriptor
internal object IntDescriptor : TypeDescriptor
internal object LongDescriptor : TypeDescriptor
internal object ShortDescriptor : TypeDescriptor
internal object UnitDescriptor : TypeDescriptor
internal object StringDescriptor : TypeDescriptor
internal object ListDescriptor : TypeDescriptor
internal object MapDescriptor : TypeDescriptor
internal object SetDescriptor : TypeDescriptor
internal object PairUuidDescriptor : TypeDescriptor
internal object UnitInstanceDescriptor : TypeDescriptor
internal object ArrayDescriptor : TypeDescriptor
internal object DoubleArrayDescriptor : TypeDescriptor
internal object FloatArrayDescriptor : TypeDescriptor
internal object LongArrayDescriptor : TypeDescriptor
internal object IntArrayDescriptor : TypeDescriptor
internal object ShortArrayDescriptor : TypeDescriptor
internal object UByteArrayDescriptor : TypeDescriptor
internal object UIntArrayDescriptor : TypeDescriptor
internal object ULongArrayDescriptor : TypeDescriptor
internal object DurationDescriptor : TypeDescriptor
internal object PairByteDescriptor : TypeDescriptor
