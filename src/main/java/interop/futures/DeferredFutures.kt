/*
 * Bridges a coroutine Deferred to a Guava ListenableFuture by completing a CallbackToFutureAdapter
 * completer from the Deferred's completion handler.
 */
package interop.futures

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Deferred

fun <T : Any> Deferred<T>.asListenableFuture(
    tag: Any? = "Deferred.asListenableFuture"
): ListenableFuture<T> =
    CallbackToFutureAdapter.getFuture { completer ->

        this.invokeOnCompletion { throwable ->

            when {

                throwable == null -> {
                    // getCompleted is safe to call here because a null throwable means the
                    // Deferred finished normally.
                    completer.set(this.getCompleted())
                }

                throwable is CancellationException -> {
                    completer.setCancelled()
                }

                else -> {
                    completer.setException(throwable)
                }
            }
        }

        // The returned tag labels the future for debugging.
        tag
    }
