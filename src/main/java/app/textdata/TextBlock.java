/*
 * Extends yf with an int lineCount and two collections, lines and words, each set from yf.D() for
 * every instance. The yf.e table names G9_2.class, and TextBlockBuilder is seeded from
 * DEFAULT_INSTANCE.
 */
package app.textdata;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.Ff;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.G9_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.dg;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.yf;

public final class TextBlock extends yf implements dg {
    private TextBlock() {
    }

    /**
     * Subtracts 1 from i: i=1 returns byte 1 without checking fields, i=3 yf.e's result, i=4 a new
     * TextBlock, i=5 a new TextBlockBuilder, i=6 DEFAULT_INSTANCE, and any other code null.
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
                    return new TextBlockBuilder(null);
                }
                return new TextBlock();
            }
            return yf.e(DEFAULT_INSTANCE, "", new Object[]{"", "", G9_2.class, "", ""});
        } else {
            return (byte) 1;
        }
    }

    static final TextBlock DEFAULT_INSTANCE;
    private int bitField0;
    private int lineCount;
    private Ff lines = yf.D();
    private Ff words = yf.D();

    static {
        // Assigned before yf.m runs, so the registered object and DEFAULT_INSTANCE are the same
        // instance.
        TextBlock textBlock = new TextBlock();
        DEFAULT_INSTANCE = textBlock;
        yf.m(TextBlock.class, textBlock);
    }
}
