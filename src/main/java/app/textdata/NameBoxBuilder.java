/*
 * Extends sf seeded with ShapeBox.DEFAULT_INSTANCE, not NameBox; ShapeBox.r passes a null
 * LineHint, which the constructor ignores.
 */
package app.textdata;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.dg;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.sf;

public final class NameBoxBuilder extends sf implements dg {
    private NameBoxBuilder() {
        super(ShapeBox.DEFAULT_INSTANCE);
    }

    NameBoxBuilder(LineHint hint) {
        this();
    }
}
