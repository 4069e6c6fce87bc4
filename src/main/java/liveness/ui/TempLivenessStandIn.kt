package liveness.ui

import androidx.fragment.app.Fragment
import app.attempt.ActionType

// TEMP stand-in for the liveness SDK's capture screen until liveness/ui/LivenessFragment.kt compiles.
class LivenessFragment : Fragment() {
    companion object {
        @JvmStatic
        fun newInstance(types: List<ActionType>) = LivenessFragment()
    }
}
