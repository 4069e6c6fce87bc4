/*
 * Holds one fully qualified name, java.lang.Class. It is built once during class initialization,
 * and the same instance is returned on every call.
 */
package app.reflect;

import kotlin.reflect.jvm.internal.impl.name.FqName;

public abstract class ClassIds {
   private static final FqName javaLangClassId;

   public static final FqName getJavaLangClassId() {
      return javaLangClassId;
   }

   static {
      FqName classId = new FqName("java.lang.Class");
      javaLangClassId = classId;
   }
}
