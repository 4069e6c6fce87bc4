package visibility

import kotlin.reflect.jvm.internal.impl.descriptors.v0_2
import kotlin.reflect.jvm.internal.impl.descriptors.w0_2

object PackageVisibility: w0_2("package", false) {
    override fun a(visibility: w0_2): Int? {
        // Identity means an equal visibility, so the result is 0.
        if (this === visibility) return 0

        // Anything v0_2.a.b accepts ranks above this one; everything else ranks below.
        return if (v0_2.a.b(visibility)) 1 else -1
    }

    override fun b() = "public/*package*/"

    override fun d() = v0_2.g_2.c
}
