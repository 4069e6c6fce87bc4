/*
 * Extends sf with TagBox.DEFAULT_INSTANCE passed to super; TagBox.r passes a null LineHint, which
 * the constructor never reads.
 */
package app.textdata;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.dg;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.sf;

public final class TagBoxBuilder extends sf implements dg {
    private TagBoxBuilder() {
        super(TagBox.DEFAULT_INSTANCE);
    }

    TagBoxBuilder(LineHint hint) {
        this();
    }
}
