/*
 * Extends sf with LabelBox.DEFAULT_INSTANCE passed to super; LabelBox.r creates it with a null
 * LabelHint, which the constructor never reads.
 */
package app.textdata;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.dg;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.sf;

public final class ColorBuilder extends sf implements dg {
    private ColorBuilder() {
        super(LabelBox.DEFAULT_INSTANCE);
    }

    ColorBuilder(LabelHint hint) {
        this();
    }
}
