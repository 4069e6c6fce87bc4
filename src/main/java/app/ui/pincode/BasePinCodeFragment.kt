/*
 * Base PIN entry fragment that drives a four-dot indicator from a PinEntryViewModel. Every value
 * from stateEvents fills all dots, shows the counter view and plays the shake animation on
 * animatedView. When that animation ends, the view model's input is cleared, the dots are emptied
 * and the counter is hidden. The clear listener deletes the last entered character and sets the
 * filled dot count to match what remains.
 */
package app.ui.pincode

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import app.base.BaseVmFragment
import androidx.viewbinding.ViewBinding
import app.lifecycle.flows.collectWhenStarted
import app.lifecycle.flows.setOnAnimationEnd
import app.ui.adapter.PinDotsAdapter
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.presentation.screen.pin_code.PinEntryViewModel

abstract class BasePinCodeFragment<V : PinEntryViewModel, B : ViewBinding> :
    BaseVmFragment<V, B>() {

    abstract val animatedView: View
    abstract val counterView: TextView

    /**
     * The filled count follows the length of the string that deleteLastInput returns. For example,
     * if that string has 2 characters, 2 of the 4 dots are filled.
     */
    protected val charCounter = PinDotsAdapter(4)
    /**
     * Delegates to onClearClicked, which ignores the click while the view model's inputLength is
     * 0.
     */
    protected val clearClickListener: View.OnClickListener =
        View.OnClickListener { v: View? -> onClearClicked(this, v) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.stateEvents.collectWhenStarted(viewLifecycleOwner) { value: Boolean ->
            onVisibilityChanged(
                this,
                value
            )
        }
    }

    private fun hideCounter() {
        counterView.visibility = View.GONE
        charCounter.fillAll(false)
    }

    private fun showCounter() {
        counterView.visibility = View.VISIBLE
        charCounter.fillAll(true)
        animatedView.startAnimation(createAnimation())
    }

    private fun createAnimation(): Animation {
        // Each call loads a new animation with its own end callback. Once that animation finishes,
        // onAnimationEnd resets the input and the dots.
        return AnimationUtils.loadAnimation(requireContext(), R.anim.shake).apply {
            setOnAnimationEnd { onAnimationEnd(this@BasePinCodeFragment) }
        }
    }

    companion object {
        private fun onVisibilityChanged(
            screen: BasePinCodeFragment<*, *>,
            isVisible: Boolean
        ) {
            screen.showCounter()
        }

        private fun onAnimationEnd(screen: BasePinCodeFragment<*, *>) {
            // The input is cleared before the dots are emptied. hideCounter marks all four dots
            // unfilled no matter how many characters were entered.
            screen.viewModel.clearInput()
            screen.hideCounter()
        }

        private fun onClearClicked(
            screen: BasePinCodeFragment<*, *>,
            view: View?
        ) {
            // This early return means deleteLastInput is never called on empty input, so the dot
            // count is left unchanged.
            if (screen.viewModel.inputLength == 0) {
                return
            }
            val value = screen.viewModel.deleteLastInput()
            screen.charCounter.setFilledCount(value.length)
        }
    }
}
