/*
 * Stand-in for androidx.viewbinding:viewbinding, which the registry does not serve: the one
 * member that the generated binding classes implement and their callers read.
 */
package androidx.viewbinding;

import android.view.View;

/** A class generated for a layout that holds its views; its root is the layout's top view. */
public interface ViewBinding {
    View getRoot();
}
