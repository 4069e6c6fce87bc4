package com.ixmetix.fast_and_shift.presentation.screen.home

import com.google.firebase.messaging.FirebaseMessaging
import app.lifecycle.flows.collectToken

/**
 * Fetches the current FCM token and passes it to the view model,
 * without checking the permission flag.
 */
suspend fun HomeFragment.fetchFcmToken() {
    // Unlike syncFcmToken, this always sends the fetched token, regardless of notification
    // permission.
    FirebaseMessaging.getInstance().collectToken { token ->
        viewModel.verifyToken(token)
    }
}
