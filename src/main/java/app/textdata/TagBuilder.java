/*
 * Extends sf with ArrayMessage.DEFAULT_INSTANCE passed to super; the ImageHint handed to the
 * package-private constructor is ignored.
 */
package app.textdata;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.dg;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.sf;

public final class TagBuilder extends sf implements dg {
    private TagBuilder() {
        super(ArrayMessage.DEFAULT_INSTANCE);
    }

    TagBuilder(ImageHint hint) {
        this();
    }
}
