/*
 * Value type with an Object field key and an int memoizedHashCode that starts at zero. Its r
 * passes yf.e an array naming ExtraItem and ExtraValue, and supplies NodeBuilder as its builder.
 */
package app.textdata;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.dg;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.yf;

public final class ComponentMessage extends yf implements dg {
    static final ComponentMessage DEFAULT_INSTANCE;
    private int memoizedHashCode = 0;
    private Object key;

    private ComponentMessage() {
    }

    static {
        ComponentMessage defInst = new ComponentMessage();
        DEFAULT_INSTANCE = defInst;
        yf.m(ComponentMessage.class, defInst);
    }

    // Answers the lite-runtime operation selected by method.
    @Override
    protected final Object r(int method, Object arg1, Object arg2) {
        // Cases run on method minus one, so r(1, …) returns byte 1, r(4, …) a new ComponentMessage
        // and r(6, …) DEFAULT_INSTANCE, while r(2, …) returns null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[] {"", "", ExtraItem.class, ExtraValue.class,};
                String info = "";
                return yf.e(DEFAULT_INSTANCE, info, objects);
            case 3:
                return new ComponentMessage();
            case 4:
                return new NodeBuilder((AbstractRecord) null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
