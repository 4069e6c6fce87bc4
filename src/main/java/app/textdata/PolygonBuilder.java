/*
 * Extends sf with ExtendedMessage.DEFAULT_INSTANCE passed to super; the ImageHint argument of the
 * package-private constructor is ignored.
 */
package app.textdata;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.dg;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.sf;

public final class PolygonBuilder extends sf implements dg {
    private PolygonBuilder() {
        super(ExtendedMessage.DEFAULT_INSTANCE);
    }

    PolygonBuilder(ImageHint hint) {
        this();
    }
}
