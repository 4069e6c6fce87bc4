package core.translators

import kotlin.reflect.jvm.internal.impl.types.t0_2

/**
 * Stores the given list reference as-is, keeping its order.
 */
class TranslatorList(val translators: List<t0_2>)
