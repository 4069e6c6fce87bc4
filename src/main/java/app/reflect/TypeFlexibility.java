/*
 * Three flexibility states of a type. The static block wraps values() in an EnumEntries list once,
 * during class initialization.
 */
package app.reflect;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TypeFlexibility {
   INFLEXIBLE,
   FLEXIBLE_UPPER_BOUND,
   FLEXIBLE_LOWER_BOUND;

   private static final EnumEntries VARIANTS;

   static {
      VARIANTS = EnumEntriesKt.enumEntries(values());
   }
}
