/*
 * The lifecycle calls that LifecycleHost forwards to the real delegate, or defers until that
 * delegate exists.
 */
package app.lifecycle;

import android.os.Bundle;

public interface LifecycleDelegate {
    public void onCreate(Bundle savedInstanceState);

    public void onPause();

    public void onLowMemory();

    public void onResume();

    public void onStop();

    public void onStart();
}
