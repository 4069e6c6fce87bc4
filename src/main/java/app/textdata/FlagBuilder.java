/*
 * Extends sf with FlagBox.DEFAULT_INSTANCE passed to super; FlagBox.r passes a null FlagHint,
 * which the constructor never reads.
 */
package app.textdata;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.dg;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.sf;

public final class FlagBuilder extends sf implements dg {
    private FlagBuilder() {
        super(FlagBox.DEFAULT_INSTANCE);
    }

    FlagBuilder(FlagHint hint) {
        this();
    }
}
