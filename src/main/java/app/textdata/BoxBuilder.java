/*
 * Extends sf with Box.DEFAULT_INSTANCE passed to super; the package-private constructor ignores
 * its BoxHint and delegates to the private one.
 */
package app.textdata;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.dg;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.sf;

public final class BoxBuilder extends sf implements dg {
    private BoxBuilder() {
        super(Box.DEFAULT_INSTANCE);
    }

    BoxBuilder(BoxHint hint) {
        this();
    }
}
