package app.lifecycle;

/**
 * Told once the delegate that LifecycleHost asked for exists.
 */
public interface DelegateListener {
    void onDelegateCreated(LifecycleDelegate delegate);
}
