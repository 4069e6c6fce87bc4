/*
 * Value type with four object-typed fields, an int width and an int bitField0, with ResultBuilder
 * as its builder. Unlike the other types here, its r keeps a byte flag, and its yf.e array carries
 * ValidityChecker.INSTANCE.
 */
package app.textdata;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.K9_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.c7_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.dg;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.yf;

public final class RecordMessage extends yf implements dg {
    static final RecordMessage DEFAULT_INSTANCE;

    private com.google.android.gms.internal.mlkit_vision_text_bundled_common.Y1_2 boundingBox;

    private K9_2 language;

    private c7_2 confidence;

    private ExtraStatus geometry;

    private int width;
    private int bitField0;

    private RecordMessage() {
    }

    // Answers the lite-runtime operation selected by method.
    @Override
    protected final Object r(int method, Object arg1, Object arg2) {
        switch (method - 1) {
            case 0:
                // Returns the flag rather than a fixed byte, so a new instance answers 2 until the
                // default branch first writes it.
                return memoizedIsInitialized;
            case 2:
                // ValidityChecker.INSTANCE sits among the strings and admits only 0, 1 and 2.
                Object[] objects = new Object[] {
                        "", "","","", ValidityChecker.INSTANCE,"","",
                };
                String info = "";
                return yf.e(DEFAULT_INSTANCE, info, objects);
            case 3:
                return new RecordMessage();
            case 4:
                return new ResultBuilder((AbstractPayload) null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // Every method without its own case, 2 included, lands here: r(2, x, null) stores
                // 1 when x is non-null and 0 when x is null, then returns null.
                memoizedIsInitialized = (arg1 == null ? (byte) 0 : (byte) 1);
                return null;
        }
    }

    /**
     * As an instance initializer it sets the flag to 2 on each new RecordMessage, DEFAULT_INSTANCE
     * included, even though it sits below r.
     */
    private byte memoizedIsInitialized = 2;

    static {
        RecordMessage defInst = new RecordMessage();
        DEFAULT_INSTANCE = defInst;
        yf.m(RecordMessage.class, defInst);
    }
}
