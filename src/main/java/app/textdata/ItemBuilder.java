/*
 * Both constructors pass SymbolBuilder.DEFAULT_INSTANCE to sf; despite its name, SymbolBuilder is
 * a yf subclass with its own static default instance.
 */
package app.textdata;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.dg;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.sf;

public final class ItemBuilder extends sf implements dg {
    private ItemBuilder() {
        super(SymbolBuilder.DEFAULT_INSTANCE);
    }

    /**
     * SymbolBuilder.r calls this constructor with null when method is 5, and the argument is never
     * read.
     */
    ItemBuilder(AbstractBase ignored) {
        super(SymbolBuilder.DEFAULT_INSTANCE);
    }
}
