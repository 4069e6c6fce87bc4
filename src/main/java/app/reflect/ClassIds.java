package app.reflect;

import kotlin.reflect.jvm.internal.impl.name.c_2;

public abstract class ClassIds {
   /**
    * Built once at class load and shared by all callers.
    */
   private static final c_2 javaLangClassId;

   public static final c_2 getJavaLangClassId() {
      return javaLangClassId;
   }

   static {
      c_2 classId = new c_2("java.lang.Class");
      javaLangClassId = classId;
   }
}
