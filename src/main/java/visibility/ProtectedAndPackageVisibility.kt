/*
 * Defines a combined protected-and-package visibility that ranks above private ones and below the
 * rest, while internal is treated as incomparable; it normalizes to protected.
 */
package visibility

import kotlin.reflect.jvm.internal.impl.descriptors.Visibilities
import kotlin.reflect.jvm.internal.impl.descriptors.Visibility

object ProtectedAndPackageVisibility: Visibility("protected_and_package", true) {
    override fun compareTo(visibility: Visibility): Int? {
        if (this == visibility) return 0

        return when {
            // Returning null tells callers that neither visibility includes the other.
            visibility === Visibilities.Internal.INSTANCE -> null // Not comparable
            Visibilities.INSTANCE.isPrivate(visibility) -> 1
            else -> -1
        }
    }

    override fun getInternalDisplayName() = "protected/*protected and package*/"

    override fun normalize(): Visibility = Visibilities.Protected.INSTANCE
}
