/*
 * Extends yf with a long timestamp and a float threshold that starts at 0.5f in every new
 * instance, DEFAULT_INSTANCE included; ScoreBuilder is seeded from that default.
 */
package app.textdata;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.dg;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.yf;

public final class ScoreBox extends yf implements dg {
    private ScoreBox() {
    }

    /**
     * Using i2 = i - 1: i=1 returns byte 1 regardless of state, i=3 yf.e's result, i=4 a new
     * ScoreBox, i=5 a new ScoreBuilder, i=6 DEFAULT_INSTANCE, and others null.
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
                    return new ScoreBuilder(null);
                }
                return new ScoreBox();
            }
            return yf.e(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
        }
        return (byte) 1;
    }

    static final ScoreBox DEFAULT_INSTANCE;
    private int bitField0;
    private long timestamp;
    private float threshold = 0.5f;

    static {
        ScoreBox scoreBox = new ScoreBox();
        DEFAULT_INSTANCE = scoreBox;
        yf.m(ScoreBox.class, scoreBox);
    }
}
