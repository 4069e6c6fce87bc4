/*
 * One deferred lifecycle call plus its level, which LifecycleHost compares against when trimming
 * its queue.
 */
package app.lifecycle;

interface PendingAction {

    void run(LifecycleDelegate delegate);

    int getRequiredState();
}
