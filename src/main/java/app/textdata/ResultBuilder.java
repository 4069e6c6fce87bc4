/*
 * Both constructors pass RecordMessage.DEFAULT_INSTANCE to sf, and RecordMessage.r creates this
 * class when method is 5.
 */
package app.textdata;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.dg;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.sf;

public final class ResultBuilder extends sf implements dg {
    private ResultBuilder() {
        super(RecordMessage.DEFAULT_INSTANCE);
    }

    /**
     * RecordMessage passes a null AbstractPayload here, and the argument is never read.
     */
    ResultBuilder(AbstractPayload ignored) {
        super(RecordMessage.DEFAULT_INSTANCE);
    }
}
