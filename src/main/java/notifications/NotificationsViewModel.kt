package notifications

import app.base.BaseViewModel

/**
 * Registered in the app's view models; no screen asks it for anything beyond what BaseViewModel gives.
 */
class NotificationsViewModel : BaseViewModel()
