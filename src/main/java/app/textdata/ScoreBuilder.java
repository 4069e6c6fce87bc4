/*
 * Extends sf with ScoreBox.DEFAULT_INSTANCE passed to super; ScoreBox.r passes a null ScoreHint,
 * which the constructor never reads.
 */
package app.textdata;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.dg;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.sf;

public final class ScoreBuilder extends sf implements dg {
    private ScoreBuilder() {
        super(ScoreBox.DEFAULT_INSTANCE);
    }

    ScoreBuilder(ScoreHint hint) {
        this();
    }
}
