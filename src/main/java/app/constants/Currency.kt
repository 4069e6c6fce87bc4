/*
 * Currencies with the code shown after formatted amounts.
 */
package app.constants

enum class Currency(val code: String) {
    Amd("AMD"),
    Usd("USD"),
    Eur("EUR"),
    Rub("RUB"),
    AmdC("AMDC"),
    Ftn("FTN");

    companion object {
        /**
         * Codes match exactly; null or unknown codes give Amd.
         */
        fun fromCode(code: String?): Currency {
            return entries.firstOrNull { it.code == code } ?: Amd
        }
    }
}
