package di.module

import kotlin.reflect.KClass
import org.koin.core.definition.b_2
import org.koin.core.definition.e_2

fun e_2.declareDefinition(clazz: KClass<*>): e_2 {
    a().c().g(a().c().e() + clazz)
    val key: String = b_2.a(clazz, this.a().c().c(), this.a().c().d())
    // The key is built from clazz and the two a().c() values; returns the receiver for chaining.
    this.b().j(key, this.a())
    return this
}
