/*
 * Extends sf with NameBox.DEFAULT_INSTANCE passed to super; NameBox.r passes a null NameHint,
 * which the constructor never reads.
 */
package app.textdata;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.dg;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.sf;

public final class NameBuilder extends sf implements dg {
    private NameBuilder() {
        super(NameBox.DEFAULT_INSTANCE);
    }

    NameBuilder(NameHint hint) {
        this();
    }
}
