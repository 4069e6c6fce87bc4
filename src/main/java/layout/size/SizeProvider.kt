package layout.size

/**
 * Gives the [Size] to load an image at; it may suspend until the size is known.
 */
interface SizeProvider {
    suspend fun resolveSize(): Size
}
