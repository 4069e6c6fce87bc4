/*
 * Binds one saved card into an item row: bank, expiry, number, holder name, a background chosen by
 * position, the brand logo, an autofill button and a balance area. The balance area's look depends
 * on the card's balance fields and on whether the user preferences hold a key for the card id.
 * Every click target is wired to lambdas supplied by the adapter or to the shared callbacks, and
 * each one captures the card and position of the current bind. Holders are recycled, so each bind
 * sets the visibility of every optional view and registers every listener again, leaving nothing
 * from an earlier card behind.
 */
package app.cards

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.annotation.DrawableRes
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import app.base.BindingViewHolder
import app.lifecycle.flows.getCardIconAltRes
import app.lifecycle.flows.setAmountText as setAmountTextWithDefaults
import app.lifecycle.flows.setOnSafeClickListener as throttledClick
import app.prefs.Preferences
import coil.load
import com.ixmetix.fast_and_shift.AppDrawables
import com.ixmetix.fast_and_shift.BackgroundIds
import com.ixmetix.fast_and_shift.ColorIds
import com.ixmetix.fast_and_shift.data.model.response.CardItem
import com.ixmetix.fast_and_shift.data.model.response.PaymentItem
import com.ixmetix.fast_and_shift.databinding.ItemCardBinding

class CardViewHolder(
    private val preferences: Preferences,
    private val itemBinding: ItemCardBinding,
    private val listener: BankingCardsCallbacks,
    private val onLongClicked: (CardItem, Int) -> Unit,
    private val onItemClicked: (CardItem) -> Unit,
    private val onBalanceHideClick: (String, Int, Boolean) -> Unit,
    private val onAutofillClick: (String, Int?) -> Unit
) : BindingViewHolder(itemBinding) {

    /**
     * Snaps the view to 105% size, then lets two separate low-stiffness, slightly bouncy springs
     * pull the X and Y scales back to 1. This gives the row a short pop on a long press.
     */
    private fun animatePress(view: View) {
        view.scaleX = 1.05f
        view.scaleY = 1.05f
        SpringAnimation(view, DynamicAnimation.SCALE_X, 1f).apply {
            setSpring(SpringForce(1f).apply {
                setStiffness(SpringForce.STIFFNESS_LOW)
                setDampingRatio(SpringForce.DAMPING_RATIO_LOW_BOUNCY)
            })
        }.start()

        SpringAnimation(view, DynamicAnimation.SCALE_Y, 1f).apply {
            setSpring(SpringForce(1f).apply {
                setStiffness(SpringForce.STIFFNESS_LOW)
                setDampingRatio(SpringForce.DAMPING_RATIO_LOW_BOUNCY)
            })
        }.start()
    }

    // Cycles the card background by position
    @get:DrawableRes
    private val Int.backgroundResFor: Int
        get() = when ((this + 6) % 7) {
            // Adding 6 before taking mod 7 gives these results: position 1 gives 0, position 2
            // gives 1 and falls to the default, position 3 gives 2, and position 0 gives 6.
            // Remainders 1, 5 and 6 all share card_background_5, and the pattern repeats every
            // seven rows.
            0 -> BackgroundIds.card_background_0
            2 -> BackgroundIds.card_background_2
            3 -> BackgroundIds.card_background_3
            4 -> BackgroundIds.card_background_4
            else -> BackgroundIds.card_background_5
        }

    override fun bind(item: PaymentItem?, position: Int) {
        // Adapter binds arrive here and are treated as cards; a null item returns early and leaves
        // the row as it was.
        bindCard(item as CardItem?, position)
    }

    fun bindCard(card: CardItem?, position: Int) {
        if (card == null) return

        itemBinding.constraintLayout1.setBackgroundResource(position.backgroundResFor)

        itemBinding.textView2.text = card.bankName

        itemBinding.textView3.text = card.expirationDate

        itemBinding.textView4.text = card.pan

        itemBinding.textView5.text = card.cardholderName

        // The delete layout shows only for a card that the adapter flagged as selected through a
        // long press.
        itemBinding.deleteCardLy.visibility = if (card.isSelected) VISIBLE else GONE

        // Autofill is offered only when balanceAllowed is exactly true, so a null flag hides it
        // just as false does. The icon shows a plus until the card has an autofill id, then a
        // check.
        if (card.balanceAllowed == true) {
            itemBinding.autofill.visibility = VISIBLE
            val autofillDrawable =
                if (card.autofillId == null) AppDrawables.ic_baseline_add_24 else AppDrawables.ic_autofill_check
            itemBinding.autofill.load(autofillDrawable)
            itemBinding.autofill.throttledClick { onAutofillClick.invoke(card.id.toString(), card.autofillId) }
        } else {
            itemBinding.autofill.visibility = GONE
        }

        // The logo is loaded only when an alternate icon resource is found for the card type.
        getCardIconAltRes(card.type)?.toInt()?.let {
            itemBinding.cardTypeLogo.load(it)
        }

        itemBinding.root.throttledClick { onItemClicked.invoke(card) }

        // Returning true consumes the long press, so the click listener above does not also fire
        // for the same touch.
        itemBinding.root.setOnLongClickListener {
            animatePress(it)
            onLongClicked.invoke(card, position)
            true
        }

        itemBinding.deleteCard.throttledClick {
            listener.onRemoveCard(card)
        }

        // The balance area has three states. A known balance shows the amount, hidden or shown by
        // preference. An allowed but unknown balance shows either the refresh view (when
        // showBalance is true) or the see-balance button. Otherwise the whole area is hidden.
        val balanceInfo: Double? = card.availableBalance()
        if (balanceInfo != null) {
            // The balance counts as hidden whenever no preference key equals the card id, so a
            // card starts hidden until a key is stored for it.
            val balanceHidden: Boolean =
                !preferences.userPreferences.hasKey(card.id.toString())
            itemBinding.cardBalanceHiddenLayout.visibility = if (balanceHidden) VISIBLE else GONE
            itemBinding.cardBalanceShownLayout.visibility = if (balanceHidden) GONE else VISIBLE
            itemBinding.seeBalance.visibility = GONE
            itemBinding.refreshView.visibility = GONE

            itemBinding.cardBalance.setAmountTextWithDefaults(
                balanceInfo,
                card.currency(),
                ColorIds.green
            )
        } else if (card.balanceAllowed == true) {
            if (card.showBalance == true) {
                itemBinding.cardBalanceHiddenLayout.visibility = GONE
                itemBinding.cardBalanceShownLayout.visibility = GONE
                itemBinding.seeBalance.visibility = GONE
                itemBinding.refreshView.visibility = VISIBLE
            } else {
                itemBinding.cardBalanceHiddenLayout.visibility = GONE
                itemBinding.cardBalanceShownLayout.visibility = GONE
                itemBinding.seeBalance.visibility = VISIBLE
                itemBinding.refreshView.visibility = GONE
            }
        } else {
            itemBinding.cardBalanceHiddenLayout.visibility = GONE
            itemBinding.cardBalanceShownLayout.visibility = GONE
            itemBinding.seeBalance.visibility = GONE
            itemBinding.refreshView.visibility = GONE
        }

        // These listeners are set in every state; a view left GONE above cannot receive the tap.
        itemBinding.refreshView.throttledClick {
            listener.onAddCard()
        }
        itemBinding.seeBalance.throttledClick {
            // A card without an id never triggers the balance request.
            card.id?.let { listener.onBalance(it) }
        }
        // Tapping the shown amount reports false and tapping the hidden placeholder reports true,
        // each with the bound position, so the adapter can rebind this row.
        itemBinding.cardBalanceShownLayout.throttledClick {
            onBalanceHideClick.invoke(card.id.toString(), position, false)
        }
        itemBinding.cardBalanceHiddenLayout.throttledClick {
            onBalanceHideClick.invoke(card.id.toString(), position, true)
        }
    }
}
