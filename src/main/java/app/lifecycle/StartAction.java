/*
 * A queued start step at level 5, the highest level queued here. Trimming from 4 on pause or from
 * 5 on stop removes it once it reaches the tail.
 */
package app.lifecycle;

final class StartAction implements PendingAction {

    final LifecycleHost host;

    StartAction(LifecycleHost host) {
        this.host = host;
    }

    @Override
    public final void run(LifecycleDelegate delegate) {
        LifecycleHost.peekDelegate(host).onStart();
    }

    @Override
    public final int getRequiredState() {
        return 5;
    }
}
