/*
 * Defines a package-level visibility for the reflection descriptor model: it equals only itself,
 * ranks above any private visibility and below every other one, and normalizes to protected.
 */
package visibility

import kotlin.reflect.jvm.internal.impl.descriptors.Visibilities
import kotlin.reflect.jvm.internal.impl.descriptors.Visibility

object PackageVisibility: Visibility("package", false) {
    override fun compareTo(visibility: Visibility): Int? {
        if (this === visibility) return 0

        // A private visibility ranks below this one; everything else ranks above.
        return if (Visibilities.INSTANCE.isPrivate(visibility)) 1 else -1
    }

    /**
     * Name used when the visibility is rendered.
     */
    override fun getInternalDisplayName() = "public/*package*/"

    override fun normalize(): Visibility = Visibilities.Protected.INSTANCE
}
