/*
 * Extends yf and carries many fields: a score, a skew, several booleans, G9_2, S5_2 and N8_2
 * references, a detail slot, status, timestamp and index. Apart from the static block, only r's
 * code-4 branch calls the private constructor. OutlineBuilder, returned for code 5, is seeded with
 * this class's DEFAULT_INSTANCE.
 */
package app.textdata;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.C6_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.G9_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.N8_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.S5_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.dg;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.yf;

public final class Document2 extends yf implements dg {
    private Document2() {
    }

    /**
     * Decrements i before branching: i=1 returns memoizedIsInitialized, i=3 yf.e's result, i=4 a
     * new Document2, i=5 a new OutlineBuilder and i=6 DEFAULT_INSTANCE. Any other code, such as 2,
     * stores 0 when obj is null or 1 otherwise and returns null.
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
                    return new OutlineBuilder(null);
                }
                return new Document2();
            }
            // The Y1_2 and C6_2 class literals in this array are the two types that detail may
            // hold.
            return yf.e(DEFAULT_INSTANCE, "", new Object[]{"", "", "", com.google.android.gms.internal.mlkit_vision_text_bundled_common.Y1_2.class, "", "", "", "", "", "", "", "", "", "", "", "", C6_2.class});
        }
        return this.memoizedIsInitialized;
    }

    static final Document2 DEFAULT_INSTANCE;
    private int bitField0;
    private boolean confident;
    private float score;
    // holds either a Y1_2 or a C6_2 value, selected by status
    private Object detail;
    private G9_2 language;
    private S5_2 style;
    private float skew;
    private N8_2 layout;
    private boolean vertical;
    private boolean rotated;
    private boolean flipped;
    private boolean dirty;
    private int status = 0;
    private int timestamp;
    /**
     * Starts at 2, which differs from both values the fallback branch can store.
     */
    private byte memoizedIsInitialized = ((byte) 2);
    private int index = -1;

    static {
        Document2 document2 = new Document2();
        DEFAULT_INSTANCE = document2;
        yf.m(Document2.class, document2);
    }
}
