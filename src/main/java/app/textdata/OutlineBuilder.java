/*
 * Extends sf with Document2.DEFAULT_INSTANCE passed to super; Document2.r passes a null
 * OutlineHint, which the constructor never reads.
 */
package app.textdata;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.dg;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.sf;

public final class OutlineBuilder extends sf implements dg {
    private OutlineBuilder() {
        super(Document2.DEFAULT_INSTANCE);
    }

    OutlineBuilder(OutlineHint hint) {
        this();
    }
}
