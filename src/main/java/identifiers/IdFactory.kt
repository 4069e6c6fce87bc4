/*
 * Builds Identifier values; create and wrap both construct one from a string.
 */
package identifiers

object IdFactory {
    fun create(value: String): Identifier = Identifier(value)

    fun wrap(value: String): Identifier = Identifier(value)
}
