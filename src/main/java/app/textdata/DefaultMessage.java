/*
 * Value type with an int bitField0 and two long fields, timestampA and timestampB. Its r describes
 * it to yf.e with three strings and supplies ShapeBuilder as its builder, and ListMessage's array
 * names this class.
 */
package app.textdata;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.dg;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.yf;

public final class DefaultMessage extends yf implements dg {
    static final DefaultMessage DEFAULT_INSTANCE;

    private int bitField0;

    private long timestampA;

    private long timestampB;

    private DefaultMessage() {
    }

    static {
        DefaultMessage defInst = new DefaultMessage();
        DEFAULT_INSTANCE = defInst;
        yf.m(DefaultMessage.class, defInst);
    }

    // Answers the lite-runtime operation selected by method.
    @Override
    protected final Object r(int method, Object arg1, Object arg2) {
        // Because the switch runs on method minus one, r(3, …) reaches case 2 and returns the yf.e
        // result, r(6, …) returns DEFAULT_INSTANCE, and r(2, …) returns null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[] {"", "","",};
                String info = "";
                return yf.e(DEFAULT_INSTANCE, info, objects);
            case 3:
                return new DefaultMessage();
            case 4:
                return new ShapeBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
