/*
 * Both constructors pass RuleEntry.DEFAULT_INSTANCE to sf, which starts RuleEntry's static setup
 * on first use.
 */
package app.textdata;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.dg;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.sf;

public final class OptionBuilder extends sf implements dg {
    private OptionBuilder() {
        super(RuleEntry.DEFAULT_INSTANCE);
    }

    /**
     * The AbstractOption argument only picks this package-private constructor and is never read.
     */
    OptionBuilder(AbstractOption ignored) {
        super(RuleEntry.DEFAULT_INSTANCE);
    }
}
