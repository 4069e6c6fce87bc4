/*
 * Extends sf with TextBlock.DEFAULT_INSTANCE passed to super; TextBlock.r passes a null ColorHint,
 * which the constructor never reads.
 */
package app.textdata;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.dg;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.sf;

public final class TextBlockBuilder extends sf implements dg {
    private TextBlockBuilder() {
        super(TextBlock.DEFAULT_INSTANCE);
    }

    TextBlockBuilder(ColorHint hint) {
        this();
    }
}
