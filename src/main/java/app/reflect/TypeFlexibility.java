package app.reflect;

import app.enums.EnumEntries;
import app.enums.EnumEntriesFactory;

public enum TypeFlexibility {
   INFLEXIBLE,
   FLEXIBLE_UPPER_BOUND,
   FLEXIBLE_LOWER_BOUND;

   /**
    * Entries list built once from values() when the enum class initializes.
    */
   private static final EnumEntries VARIANTS;

   static {
      VARIANTS = EnumEntriesFactory.enumEntriesOf(values());
   }
}
