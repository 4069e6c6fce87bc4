/*
 * A Koin qualifier holding a string; two instances are equal and hash alike exactly when their
 * strings match, and they print as that string.
 */
package identifiers

import org.koin.core.qualifier.Qualifier

class Identifier(override val value: String) : Qualifier {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Identifier) return false

        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = value
}
