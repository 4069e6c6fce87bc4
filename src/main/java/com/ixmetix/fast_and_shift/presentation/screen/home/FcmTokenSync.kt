package com.ixmetix.fast_and_shift.presentation.screen.home

import com.google.firebase.messaging.FirebaseMessaging
import app.lifecycle.flows.collectToken

/**
 * Passes the FCM push token to the view model when notification permission
 * is granted, otherwise passes an empty token.
 */
suspend fun HomeFragment.syncFcmToken(isPermissionAvailable: Boolean) {
    if (isPermissionAvailable) {
        FirebaseMessaging.getInstance().collectToken {
            viewModel.verifyToken(it)
        }
    } else {
        // An empty token is still sent, so the view model is called on both branches, whatever the
        // permission.
        viewModel.verifyToken("")
    }
}
