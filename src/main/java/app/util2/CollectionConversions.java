package app.util2;

import java.util.ArrayList;
import java.util.Collection;

final class CollectionConversions {
    private CollectionConversions() {
    }

    static ArrayList toArrayList(Collection collection) {
        return new ArrayList(collection);
    }
}
