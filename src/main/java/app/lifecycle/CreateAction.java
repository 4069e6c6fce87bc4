/*
 * A queued create step that replays onCreate with the Bundle captured when it was queued. Its
 * level of 1 is below the 4 and 5 used for trimming, so pause and stop leave it queued.
 */
package app.lifecycle;

import android.os.Bundle;

final class CreateAction implements PendingAction {

    final LifecycleHost host;
    final Bundle savedState;

    CreateAction(LifecycleHost host, Bundle bundle) {
        this.host = host;
        this.savedState = bundle;
    }

    @Override
    public final void run(LifecycleDelegate delegate) {
        // Reads the delegate from the host, not from the argument. The host and the listener both
        // set that field before calling run, so they are the same object.
        LifecycleHost.peekDelegate(host).onCreate(savedState);
    }

    @Override
    public final int getRequiredState() {
        return 1;
    }
}
