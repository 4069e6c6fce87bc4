/*
 * Captures a resolver and four arguments so a type can be computed later. invoke passes them
 * unchanged to LazyTypeResolver.computeLazyType and returns its result.
 */
package app.reflect;

import app.types.TypeLevels;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.descriptors.l0_2;
import kotlin.reflect.jvm.internal.impl.types.y0_2;

class LazyComputation implements Function0 {
   private final LazyTypeResolver this$0;
   private final l0_2 $descriptor;
   private final TypeRegistry $bindings;
   private final y0_2 $substitution;
   private final TypeLevels $levels;

   public LazyComputation(LazyTypeResolver resolver, l0_2 descriptor, TypeRegistry bindings, y0_2 substitution, TypeLevels levels) {
      this.this$0 = resolver;
      this.$descriptor = descriptor;
      this.$bindings = bindings;
      this.$substitution = substitution;
      this.$levels = levels;
   }

   /**
    * Nothing is cached in this object, so each invoke repeats the computation with the same
    * captured values.
    */
   @Override
   public Object invoke() {
      return LazyTypeResolver.computeLazyType(this.this$0, this.$descriptor, this.$bindings, this.$substitution, this.$levels);
   }
}
