/*
 * Despite its name, a value type rather than a builder: it extends yf and holds one Ff list,
 * blocks. It names TextBlock2 in its yf.e array and hands out ItemBuilder as its builder.
 */
package app.textdata;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.Ff;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.dg;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.yf;

public final class SymbolBuilder extends yf implements dg {
    static final SymbolBuilder DEFAULT_INSTANCE;

    private Ff blocks;

    private SymbolBuilder() {
        this.blocks = yf.D();
    }

    static {
        SymbolBuilder defInst = new SymbolBuilder();
        DEFAULT_INSTANCE = defInst;
        yf.m(SymbolBuilder.class, defInst);
    }

    // Answers the lite-runtime operation selected by method.
    @Override
    protected final Object r(int method, Object arg1, Object arg2) {
        // method minus one picks the case: r(4, …) gives a new SymbolBuilder, r(5, …) an
        // ItemBuilder and r(6, …) DEFAULT_INSTANCE, while r(2, …) gives null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[] {"", TextBlock2.class,};
                String info = "";
                return yf.e(DEFAULT_INSTANCE, info, objects);
            case 3:
                return new SymbolBuilder();
            case 4:
                return new ItemBuilder((AbstractBase) null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
