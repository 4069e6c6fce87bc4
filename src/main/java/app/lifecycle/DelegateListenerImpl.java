/*
 * Receives the newly created delegate and stores it on the host. It then replays every queued
 * action in queue order, empties the queue and drops the merged saved state.
 */
package app.lifecycle;

final class DelegateListenerImpl implements DelegateListener {

    final LifecycleHost host;

    DelegateListenerImpl(LifecycleHost host) {
        this.host = host;
    }

    @Override
    public final void onDelegateCreated(LifecycleDelegate delegate) {
        LifecycleHost.setDelegate(host, delegate);

        // The delegate must be stored first, because each action reads it back from the host when
        // it runs.
        for (Object action : LifecycleHost.getPendingActions(host)) {
            ((PendingAction) action).run(LifecycleHost.peekDelegate(host));
        }

        LifecycleHost.getPendingActions(host).clear();
        LifecycleHost.clearSavedState(host, null);
    }
}
