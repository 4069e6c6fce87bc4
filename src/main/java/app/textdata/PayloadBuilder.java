/*
 * Both constructors pass ListMessage.DEFAULT_INSTANCE to sf, and ListMessage.r creates this class
 * when method is 5.
 */
package app.textdata;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.dg;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.sf;

public final class PayloadBuilder extends sf implements dg {
    private PayloadBuilder() {
        super(ListMessage.DEFAULT_INSTANCE);
    }

    /**
     * ListMessage passes a null ImageHint here, and the argument is never read.
     */
    PayloadBuilder(ImageHint ignored) {
        super(ListMessage.DEFAULT_INSTANCE);
    }
}
