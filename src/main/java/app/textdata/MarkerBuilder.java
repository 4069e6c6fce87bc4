/*
 * Both constructors pass ExtraEntry.DEFAULT_INSTANCE to sf, which starts ExtraEntry's static setup
 * on first use.
 */
package app.textdata;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.dg;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.sf;

public final class MarkerBuilder extends sf implements dg {
    private MarkerBuilder() {
        super(ExtraEntry.DEFAULT_INSTANCE);
    }

    /**
     * The AbstractHeader argument only picks this package-private constructor and is never read.
     */
    MarkerBuilder(AbstractHeader ignored) {
        super(ExtraEntry.DEFAULT_INSTANCE);
    }
}
