/*
 * Extends sf seeded with FrameBox.DEFAULT_INSTANCE, not ScoreBox; FrameBox.r passes a null
 * FontHint, which the constructor ignores.
 */
package app.textdata;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.dg;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.sf;

public final class ScoreBoxBuilder extends sf implements dg {
    private ScoreBoxBuilder() {
        super(FrameBox.DEFAULT_INSTANCE);
    }

    ScoreBoxBuilder(FontHint hint) {
        this();
    }
}
