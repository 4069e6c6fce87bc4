/*
 * Exposes a fixed set of internal TypeDescriptor values through inline getters, some top-level and
 * some hung on a companion or instance receiver. No getter reads its receiver or computes
 * anything; each returns one named descriptor. Because the getters are inline, every use reads
 * that descriptor directly at the call site, and internal keeps them within the module.
 */
package app.typemap

import app.uuid.Uuid
import core.primitives.ByteValue
import core.primitives.Constants
import core.primitives.IntValue
import core.primitives.UnsignedLongs
import kotlin.time.Duration

/**
 * The IntValue.Companion receiver only scopes where the name can be written; the getter ignores
 * it.
 */
internal val IntValue.Companion.unsignedByteDescriptor: TypeDescriptor
    inline get() = UnsignedByteDescriptor

internal val UnsignedLongs.Companion.unsignedShortDescriptor: TypeDescriptor
    inline get() = UnsignedShortDescriptor

internal val Constants.Companion.unsignedLongDescriptor: TypeDescriptor
    inline get() = UnsignedLongDescriptor

/**
 * The getters without a receiver can be used anywhere in the module without qualification.
 */
internal val booleanDescriptor: TypeDescriptor
    inline get() = BooleanDescriptor

internal val byteDescriptor: TypeDescriptor
    inline get() = ByteDescriptor

internal val charDescriptor: TypeDescriptor
    inline get() = CharDescriptor

internal val doubleDescriptor: TypeDescriptor
    inline get() = DoubleDescriptor

internal val floatDescriptor: TypeDescriptor
    inline get() = FloatDescriptor

internal val intDescriptor: TypeDescriptor
    inline get() = IntDescriptor

internal val longDescriptor: TypeDescriptor
    inline get() = LongDescriptor

internal val shortDescriptor: TypeDescriptor
    inline get() = ShortDescriptor

internal val unitDescriptor: TypeDescriptor
    inline get() = UnitDescriptor

internal val stringDescriptor: TypeDescriptor
    inline get() = StringDescriptor

internal val listDescriptor: TypeDescriptor
    inline get() = ListDescriptor

internal val mapDescriptor: TypeDescriptor
    inline get() = MapDescriptor

internal val setDescriptor: TypeDescriptor
    inline get() = SetDescriptor

/**
 * PairUuidDescriptor is reached through Uuid.Companion, while PairByteDescriptor, at the end of
 * this file, is reached through ByteValue.Companion.
 */
internal val Uuid.Companion.pairDescriptor: TypeDescriptor
    inline get() = PairUuidDescriptor

/**
 * This receiver is the Unit object itself rather than a companion, so it is read as
 * Unit.unitInstanceDescriptor.
 */
internal val Unit.unitInstanceDescriptor: TypeDescriptor
    inline get() = UnitInstanceDescriptor

/**
 * The names of these receivers and descriptors do not line up, so each is reached only through the
 * exact receiver written here.
 */
internal val Boolean.Companion.arrayDescriptor: TypeDescriptor
    inline get() = ArrayDescriptor

internal val Byte.Companion.doubleArrayDescriptor: TypeDescriptor
    inline get() = DoubleArrayDescriptor

internal val Char.Companion.floatArrayDescriptor: TypeDescriptor
    inline get() = FloatArrayDescriptor

internal val Double.Companion.longArrayDescriptor: TypeDescriptor
    inline get() = LongArrayDescriptor

internal val Float.Companion.intArrayDescriptor: TypeDescriptor
    inline get() = IntArrayDescriptor

internal val Int.Companion.shortArrayDescriptor: TypeDescriptor
    inline get() = ShortArrayDescriptor

internal val Long.Companion.ubyteArrayDescriptor: TypeDescriptor
    inline get() = UByteArrayDescriptor

internal val Short.Companion.uintArrayDescriptor: TypeDescriptor
    inline get() = UIntArrayDescriptor

internal val String.Companion.ulongArrayDescriptor: TypeDescriptor
    inline get() = ULongArrayDescriptor

internal val Duration.Companion.durationDescriptor: TypeDescriptor
    inline get() = DurationDescriptor

internal val ByteValue.Companion.pairDescriptorOf: TypeDescriptor
    inline get() = PairByteDescriptor
