/*
 * Both constructors pass PointMessage.DEFAULT_INSTANCE to sf, and PointMessage.r creates this
 * class when method is 5.
 */
package app.textdata;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.dg;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.sf;

public final class TextBuilder extends sf implements dg {
    private TextBuilder() {
        super(PointMessage.DEFAULT_INSTANCE);
    }

    /**
     * PointMessage passes a null AbstractBase here, and the argument is never read.
     */
    TextBuilder(AbstractBase ignored) {
        super(PointMessage.DEFAULT_INSTANCE);
    }
}
