/*
 * Supplies one fixed Size to every caller, with no measuring.
 */
package layout.size

class FixedSizeProvider(private val size: Size) : SizeProvider {

    override suspend fun resolveSize() = size

    override fun equals(other: Any?): Boolean {
        // Equality follows the wrapped Size, so two providers of the same Size are equal.
        return this === other || other is FixedSizeProvider && size == other.size
    }

    override fun hashCode(): Int {
        return size.hashCode()
    }
}
