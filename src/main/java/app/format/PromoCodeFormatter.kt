package app.format

/** Shows a purchase's promo code as it is printed on a receipt: upper case; empty when there is none. */
object PromoCodeFormatter {
    fun format(code: String?): String = code?.trim()?.uppercase().orEmpty()
}
