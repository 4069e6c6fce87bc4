/*
 * A function object that binds its four constructor values. On each call it forwards them,
 * together with the given state, to SubtypeChecker.checkSubtype and returns that result.
 */
package app.reflect;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.descriptors.e_2;
import kotlin.reflect.jvm.internal.impl.types.checker.g_2;
import kotlin.reflect.jvm.internal.impl.types.f0_2;

class SubtypeCheck implements Function1 {
   private final e_2 $c;
   private final SubtypeChecker this$0;
   private final f0_2 $t;
   private final TypeRegistry $typeParameters;

   public SubtypeCheck(e_2 c, SubtypeChecker checker, f0_2 t, TypeRegistry typeParameters) {
      this.$c = c;
      this.this$0 = checker;
      this.$t = t;
      this.$typeParameters = typeParameters;
   }

   @Override
   public Object invoke(Object state) {
      return SubtypeChecker.checkSubtype(this.$c, this.this$0, this.$t, this.$typeParameters, (g_2) state);
   }
}
