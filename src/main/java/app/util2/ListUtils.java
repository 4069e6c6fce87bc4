/*
 * toArrayList passes the collection unchanged to CollectionConversions.toArrayList and returns its
 * result.
 */
package app.util2;

import java.util.ArrayList;
import java.util.Collection;

public abstract class ListUtils {

    public static final ArrayList toArrayList(Collection $this$toCollection) {
        return CollectionConversions.toArrayList($this$toCollection);
    }
}
