package callbacks;

import progress.ProgressEvent;

/**
 * A completion that also hears each progress event with its byte counts.
 */
public interface ProgressCallback extends CompletionCallback {
    void onProgressEvent(ProgressEvent event);
}
