package app.cards

import com.ixmetix.fast_and_shift.data.model.response.CardItem

/** What the cards list asks of the banking screen. */
interface BankingCardsCallbacks {
    /** Auto top-up of the card [id]; [amount] is its set-up auto top-up, null when none is set up. */
    fun onAutofill(id: String, amount: Int?)

    fun onRemoveCard(item: CardItem)

    /** The balances are asked for again (the refresh button of a card). */
    fun onAddCard()

    /** The balance of the card [id] is asked for. */
    fun onBalance(id: String)

    /** The balance of the card [id] is to be shown ([show] true) or hidden. */
    fun onBalanceHide(id: String, show: Boolean)
}
