package visibility

import kotlin.reflect.jvm.internal.impl.descriptors.v0_2
import kotlin.reflect.jvm.internal.impl.descriptors.w0_2

object ProtectedAndPackageVisibility: w0_2("protected_and_package", true) {
    override fun a(visibility: w0_2): Int? {
        // This uses equality, where PackageVisibility uses identity.
        if (this == visibility) return 0

        return when {
            // Returning null marks the pair as incomparable rather than ranking it higher or
            // lower.
            visibility === v0_2.b_2.c -> null // Not comparable
            v0_2.a.b(visibility) -> 1
            else -> -1
        }
    }

    override fun b() = "protected/*protected and package*/"

    override fun d() = v0_2.g_2.c
}
