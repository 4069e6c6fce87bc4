/*
 * Both constructors pass FlagMessage.DEFAULT_INSTANCE to sf, which starts FlagMessage's static
 * setup on first use.
 */
package app.textdata;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.dg;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.sf;

public final class ContainerBuilder extends sf implements dg {
    private ContainerBuilder() {
        super(FlagMessage.DEFAULT_INSTANCE);
    }

    /**
     * FlagMessage.r calls this constructor with a null AbstractNode, and the argument is never
     * read.
     */
    ContainerBuilder(AbstractNode ignored) {
        super(FlagMessage.DEFAULT_INSTANCE);
    }
}
