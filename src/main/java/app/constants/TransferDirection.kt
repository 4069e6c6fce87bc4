/*
 * Maps the transfer direction strings "out" and "in" to enum constants.
 */
package app.constants

enum class TransferDirection(private val value: String) {
    Out("out"),
    In("in");

    fun getValue(): String = value

    companion object {
        /**
         * Returns null for null or unmatched input instead of throwing.
         */
        fun fromValue(value: String?): TransferDirection? {
            return TransferDirection.entries.find { it.getValue() == value }
        }
    }
}
