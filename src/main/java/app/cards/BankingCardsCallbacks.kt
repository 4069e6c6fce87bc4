package app.cards

import com.ixmetix.fast_and_shift.data.model.response.CardItem

/** What the banking screen does for the taps on a card of CardsAdapter. */
interface BankingCardsCallbacks {
    /** The auto top-up button of card [id]; [autofillId] is null while the card has none. */
    fun onAutofillClick(id: String, autofillId: Int?)

    /** Remove [card]. */
    fun onDeleteCard(card: CardItem)

    /** Load the balances again. */
    fun onRefreshBalance()

    /** Ask for the balance of card [id]. */
    fun onSeeBalance(id: String)

    /** Show ([show] true) or hide the balance of card [id]. */
    fun onBalanceVisibilityChange(id: String, show: Boolean)
}
