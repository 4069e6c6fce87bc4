/*
 * Extends yf holding one nested TagBox in shape plus bitField0; its builder is NameBoxBuilder,
 * which is seeded with ShapeBox.DEFAULT_INSTANCE.
 */
package app.textdata;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.dg;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.yf;

public final class ShapeBox extends yf implements dg {
    private ShapeBox() {
    }

    /**
     * Subtracting 1 first: i=1 always gives byte 1, i=3 yf.e's result, i=4 a new ShapeBox, i=5 a
     * new NameBoxBuilder, i=6 DEFAULT_INSTANCE, and other codes null.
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
                    return new NameBoxBuilder(null);
                }
                return new ShapeBox();
            }
            return yf.e(DEFAULT_INSTANCE, "", new Object[]{"", ""});
        } else {
            return (byte) 1;
        }
    }

    static final ShapeBox DEFAULT_INSTANCE;
    private int bitField0;
    private TagBox shape;

    static {
        // DEFAULT_INSTANCE is set before yf.m is called with the same object.
        ShapeBox shapeBox = new ShapeBox();
        DEFAULT_INSTANCE = shapeBox;
        yf.m(ShapeBox.class, shapeBox);
    }
}
