/*
 * A holder for a view id that starts as R.id.fragment_container. The field is public, static and
 * not final, so it can be reassigned.
 */
package app.util2;

import com.ixmetix.fast_and_shift.R;

public final class ViewIds {
    private ViewIds() {
    }

    public static int viewId = R.id.fragment_container;
}
