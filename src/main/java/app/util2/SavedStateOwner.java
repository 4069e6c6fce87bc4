/*
 * A LifecycleOwner that also exposes a SavedStateRegistry, so callers can reach both through one
 * type.
 */
package app.util2;

import androidx.lifecycle.LifecycleOwner;
import androidx.savedstate.SavedStateRegistry;

public interface SavedStateOwner extends LifecycleOwner {
    SavedStateRegistry getSavedStateRegistry();
}
