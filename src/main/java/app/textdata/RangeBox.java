/*
 * Extends yf holding an M5_2 origin, two G9_2 values and a Y1_2 value, with a memoized byte that r
 * reads and updates. FrameBox keeps a RangeBox in its range field, and RangeBoxBuilder is seeded
 * from this class's DEFAULT_INSTANCE.
 */
package app.textdata;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.G9_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.M5_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.dg;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.yf;

public final class RangeBox extends yf implements dg {
    private RangeBox() {
    }

    /**
     * Subtracts 1 from i: i=1 returns memoizedIsInitialized, i=3 yf.e's result, i=4 a new
     * RangeBox, i=5 a new RangeBoxBuilder and i=6 DEFAULT_INSTANCE. Any other code, 2 for example,
     * writes 0 if obj is null or 1 otherwise and returns null.
     */
    @Override // com.google.android.gms.internal.mlkit_vision_text_bundled_common.yf
    protected final Object r(int i, Object obj, Object obj2) {
        int i2 = i - 1;
        if (i2 != 0) {
            byte b = 1;
            if (i2 != 2) {
                if (i2 != 3) {
                    if (i2 != 4) {
                        if (i2 != 5) {
                            if (obj == null) {
                                b = 0;
                            }
                            this.memoizedIsInitialized = b;
                            return null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new RangeBoxBuilder(null);
                }
                return new RangeBox();
            }
            return yf.e(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
        }
        return this.memoizedIsInitialized;
    }

    static final RangeBox DEFAULT_INSTANCE;
    private int bitField0;
    private M5_2 origin;
    private G9_2 language;
    private com.google.android.gms.internal.mlkit_vision_text_bundled_common.Y1_2 ocr;
    private G9_2 secondLanguage;
    /**
     * The initial 2 differs from both values the fallback branch of r can store.
     */
    private byte memoizedIsInitialized = ((byte) 2);

    static {
        RangeBox rangeBox = new RangeBox();
        DEFAULT_INSTANCE = rangeBox;
        yf.m(RangeBox.class, rangeBox);
    }
}
