/*
 * Maps the beneficiary type strings "card" and "account" to enum constants and back.
 */
package app.constants

enum class BeneficiaryType(private val value: String) {
    Card("card"),
    Account("account");

    companion object {
        /**
         * Matching is exact and case-sensitive, so any other string, such as "Card", throws
         * IllegalArgumentException rather than returning null.
         */
        fun fromValue(typeValue: String): BeneficiaryType {
            return BeneficiaryType.entries.find {
                it.getValue() == typeValue
            } ?: throw IllegalArgumentException("No such type $typeValue in BeneficiaryType")
        }
    }

    fun getValue() = value
}
