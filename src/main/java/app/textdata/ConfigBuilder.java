/*
 * Both constructors pass TextBlock2.DEFAULT_INSTANCE to sf, which starts TextBlock2's static setup
 * on first use.
 */
package app.textdata;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.dg;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.sf;

public final class ConfigBuilder extends sf implements dg {
    private ConfigBuilder() {
        super(TextBlock2.DEFAULT_INSTANCE);
    }

    /**
     * TextBlock2.r calls this constructor with null, and the argument is never read.
     */
    ConfigBuilder(AbstractBase ignored) {
        super(TextBlock2.DEFAULT_INSTANCE);
    }
}
