/*
 * Extends yf with a single String tag and bitField0; ShapeBox nests a TagBox, and TagBoxBuilder is
 * seeded from this class's DEFAULT_INSTANCE.
 */
package app.textdata;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.dg;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.yf;

public final class TagBox extends yf implements dg {
    private TagBox() {
    }

    /**
     * i2 = i - 1 picks the branch: i=1 returns byte 1 each time, i=3 yf.e's result, i=4 a new
     * TagBox, i=5 a new TagBoxBuilder, i=6 DEFAULT_INSTANCE, and others null.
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
                    return new TagBoxBuilder(null);
                }
                return new TagBox();
            }
            return yf.e(DEFAULT_INSTANCE, "", new Object[]{"", ""});
        } else {
            return (byte) 1;
        }
    }

    static final TagBox DEFAULT_INSTANCE;
    private int bitField0;
    private String tag = "";

    static {
        TagBox tagBox = new TagBox();
        DEFAULT_INSTANCE = tagBox;
        yf.m(TagBox.class, tagBox);
    }
}
