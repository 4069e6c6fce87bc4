/*
 * Provides coroutine helpers for collecting flows tied to a lifecycle or scope, for running async
 * work that turns exceptions into null, and for reading the messaging token. The lifecycle helpers
 * launch in the owner's lifecycleScope and run repeatOnLifecycle. collectToken turns the token
 * Task callback into a callbackFlow.
 */
package app.lifecycle.flows

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Lifecycle-aware flow collection helpers.
 */
fun <T> Flow<T>.collectWhenStarted(
    lifecycleOwner: LifecycleOwner,
    minState: Lifecycle.State = Lifecycle.State.CREATED,
    block: (T) -> Unit
) {
    lifecycleOwner.lifecycleScope.launch {
        // Each time the lifecycle reaches minState, collection starts again, so a cold flow
        // replays from its start; collection is cancelled when the state drops below minState.
        lifecycleOwner.lifecycle.repeatOnLifecycle(minState) {
            collect { block(it) }
        }
    }
}

fun <T> Flow<T>.collectLatestWhenStarted(
    lifecycleOwner: LifecycleOwner,
    minState: Lifecycle.State = Lifecycle.State.CREATED,
    block: (T) -> Unit
) {
    lifecycleOwner.lifecycleScope.launch {
        lifecycleOwner.lifecycle.repeatOnLifecycle(minState) {
            collectLatest { block(it) }
        }
    }
}

fun <T> Flow<T>.collectLatestIn(
    scope: CoroutineScope,
    block: (T) -> Unit
) {
    // The Job is dropped, so collection ends only when scope is cancelled or the flow completes.
    scope.launch {
        collectLatest { block(it) }
    }
}

/** Runs [block] asynchronously; an exception yields null instead of failing the Deferred. */
fun CoroutineScope.asyncOrNull(block: suspend () -> Any?): Deferred<Any?> =
    async {
        // A caller cannot tell a failure from a block that returned null.
        try {
            block()
        } catch (e: Exception) {
            null
        }
    }

/** Passes every token delivered by the FCM token task to [block]; suspends until the flow is closed. */
suspend fun FirebaseMessaging.collectToken(block: suspend (String) -> Unit) {
    callbackFlow {
        // Only success is listened for, so a failed task emits nothing.
        token.addOnSuccessListener { trySendBlocking(it) }
        awaitClose { close() }
    }.collect { block(it) }
}
