/*
 * A queued resume step at level 4. onPause trims from level 4, so a pause with no delegate removes
 * a resume at the tail.
 */
package app.lifecycle;

final class ResumeAction implements PendingAction {

    final LifecycleHost host;

    ResumeAction(LifecycleHost host) {
        this.host = host;
    }

    @Override
    public final void run(LifecycleDelegate delegate) {
        LifecycleHost.peekDelegate(host).onResume();
    }

    @Override
    public final int getRequiredState() {
        return 4;
    }
}
