/*
 * Maps payment source strings to enum constants, with helpers that test a raw nullable string
 * against a single source type.
 */
package app.constants

enum class PaymentSourceType(val value: String) {
    ATTACHED_CARD("attached_card"),
    ATTACHED_ACCOUNT("attached_account"),
    BALANCE("balance"),
    X_WALLET("x_wallet"),
    FT_WALLET("ft_wallet");

    companion object {
        /**
         * A null argument compares unequal and yields false.
         */
        fun isAttachedCard(value: String?): Boolean {
            return value == ATTACHED_CARD.value
        }

        fun isXWallet(value: String?): Boolean {
            return value == X_WALLET.value
        }

        /**
         * Returns null for null or unknown strings, since matching is exact.
         */
        fun fromValue(value: String?): PaymentSourceType? {
            return PaymentSourceType.entries.find { it.value == value }
        }
    }
}
