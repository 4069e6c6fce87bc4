/*
 * Holds the list of type-attribute translators given at construction and never changes it.
 */
package core.translators

import kotlin.reflect.jvm.internal.impl.types.TypeAttributeTranslator

class TranslatorList(val translators: List<TypeAttributeTranslator>)
