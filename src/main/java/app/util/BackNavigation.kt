package app.util

import androidx.fragment.app.FragmentActivity
import app.lifecycle.flows.hideKeyboard

/** Closes the soft keyboard, so that it does not stay over the screen that going back shows. */
fun FragmentActivity.prepareForBackNavigation() = hideKeyboard()
