/*
 * Extends yf holding a G5_2 size, an M5_2 origin, a nested RangeBox and a visible flag, plus a
 * memoized byte that r reads and writes. The private constructor runs only in the static block and
 * r's code-4 branch, and ScoreBoxBuilder is seeded from this class's DEFAULT_INSTANCE.
 */
package app.textdata;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.G5_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.M5_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.dg;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.yf;

public final class FrameBox extends yf implements dg {
    private FrameBox() {
    }

    /**
     * With i2 = i - 1: i=1 returns memoizedIsInitialized, i=3 yf.e's result, i=4 a new FrameBox,
     * i=5 a new ScoreBoxBuilder and i=6 DEFAULT_INSTANCE. Every other code, including 2, stores 0
     * when obj is null or 1 otherwise and returns null.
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
                    return new ScoreBoxBuilder(null);
                }
                return new FrameBox();
            }
            return yf.e(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
        }
        return this.memoizedIsInitialized;
    }

    static final FrameBox DEFAULT_INSTANCE;
    private int bitField0;
    private G5_2 size;
    private M5_2 origin;
    private RangeBox range;
    private boolean visible;
    /**
     * Starts at 2, so code 1 reports 2 until the fallback branch has stored 0 or 1.
     */
    private byte memoizedIsInitialized = ((byte) 2);

    static {
        FrameBox frameBox = new FrameBox();
        DEFAULT_INSTANCE = frameBox;
        yf.m(FrameBox.class, frameBox);
    }
}
