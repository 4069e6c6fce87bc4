/*
 * Extends sf with DefaultMessage.DEFAULT_INSTANCE passed to super; the ImageHint given to the
 * package-private constructor is ignored.
 */
package app.textdata;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.dg;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.sf;

public final class ShapeBuilder extends sf implements dg {
    private ShapeBuilder() {
        super(DefaultMessage.DEFAULT_INSTANCE);
    }

    ShapeBuilder(ImageHint hint) {
        this();
    }
}
