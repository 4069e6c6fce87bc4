/*
 * Extends sf with RangeBox.DEFAULT_INSTANCE passed to super; RangeBox.r passes a null RangeHint,
 * which the constructor never reads.
 */
package app.textdata;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.dg;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.sf;

public final class RangeBoxBuilder extends sf implements dg {
    private RangeBoxBuilder() {
        super(RangeBox.DEFAULT_INSTANCE);
    }

    RangeBoxBuilder(RangeHint hint) {
        this();
    }
}
