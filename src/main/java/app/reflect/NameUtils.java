package app.reflect;

import kotlin.reflect.jvm.internal.impl.name.Name;

final class NameUtils {
   private NameUtils() {
   }

   static Name toName(String name) {
      return Name.identifier(name);
   }
}
