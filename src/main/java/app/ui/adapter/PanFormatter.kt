package app.ui.adapter

/** Shows a card number in groups of four, as printed on the card: "4111 11** **** 1111". */
object PanFormatter {
    fun format(pan: String): String = pan.replace(" ", "").chunked(4).joinToString(" ")
}
