/*
 * Extends yf holding a token collection and a text String. Its ColorBuilder is seeded with
 * LabelBox.DEFAULT_INSTANCE, and the yf.e table names NameBox.class, linking the two types.
 */
package app.textdata;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.Ff;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.dg;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.yf;

public final class LabelBox extends yf implements dg {
    private LabelBox() {
    }

    /**
     * Reduces i by 1: i=1 always yields byte 1, i=3 yf.e's result, i=4 a new LabelBox, i=5 a new
     * ColorBuilder, i=6 DEFAULT_INSTANCE, and other codes null.
     */
    @Override // com.google.android.gms.internal.mlkit_vision_text_bundled_common.yf
    protected final Object r(int i, Object obj, Object obj2) {
        int i2 = i - 1;
        if (i2 != 0) {
            if (i2 != 2) {
                if (i2 != 3) {
                    if (i2 != 4) {
                        if (i2 != 5) {
                            return null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new ColorBuilder(null);
                }
                return new LabelBox();
            }
            return yf.e(DEFAULT_INSTANCE, "", new Object[]{"", "", NameBox.class, ""});
        } else {
            return (byte) 1;
        }
    }

    static final LabelBox DEFAULT_INSTANCE;
    private int bitField0;
    /**
     * Filled from yf.D() at construction for every instance, DEFAULT_INSTANCE included.
     */
    private Ff tokens = yf.D();
    private String text = "";

    static {
        LabelBox labelBox = new LabelBox();
        DEFAULT_INSTANCE = labelBox;
        yf.m(LabelBox.class, labelBox);
    }
}
