/*
 * Both constructors pass ExtraOption.DEFAULT_INSTANCE to sf, which starts ExtraOption's static
 * setup on first use.
 */
package app.textdata;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.dg;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.sf;

public final class HeaderBuilder extends sf implements dg {
    private HeaderBuilder() {
        super(ExtraOption.DEFAULT_INSTANCE);
    }

    /**
     * The AbstractLimit argument only picks this package-private constructor and is never read.
     */
    HeaderBuilder(AbstractLimit ignored) {
        super(ExtraOption.DEFAULT_INSTANCE);
    }
}
