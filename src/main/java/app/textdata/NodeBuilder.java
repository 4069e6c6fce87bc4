/*
 * Both constructors pass ComponentMessage.DEFAULT_INSTANCE to sf, and ComponentMessage.r creates
 * this class when method is 5.
 */
package app.textdata;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.dg;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.sf;

public final class NodeBuilder extends sf implements dg {
    private NodeBuilder() {
        super(ComponentMessage.DEFAULT_INSTANCE);
    }

    /**
     * ComponentMessage passes a cast null here, and the argument is never read.
     */
    NodeBuilder(AbstractRecord ignored) {
        super(ComponentMessage.DEFAULT_INSTANCE);
    }
}
