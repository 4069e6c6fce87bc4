package common

import app.base.BaseViewModel

/**
 * A view model with no state of its own, for screens that need only what BaseViewModel gives.
 */
class EmptyViewModel : BaseViewModel()
