/*
 * A stateless function that casts its argument to String and converts it with NameUtils.toName.
 * The shared INSTANCE can be reused anywhere.
 */
package app.reflect;

import kotlin.jvm.functions.Function1;

class StringToNameMapper implements Function1 {
   public static final StringToNameMapper INSTANCE = new StringToNameMapper();

   public StringToNameMapper() {
   }

   @Override
   public Object invoke(Object it) {
      return NameUtils.toName((String) it);
   }
}
