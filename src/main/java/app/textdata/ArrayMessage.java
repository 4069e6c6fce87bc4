/*
 * Value type holding one Ff list, values, which r describes to yf.e through an array naming
 * ExtendedMessage. Through r it also hands out new ArrayMessage objects, TagBuilder builders and
 * the shared DEFAULT_INSTANCE.
 */
package app.textdata;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.Ff;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.dg;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.yf;

public final class ArrayMessage extends yf implements dg {
    static final ArrayMessage DEFAULT_INSTANCE;
    private Ff values;

    private ArrayMessage() {
        this.values = yf.D();
    }

    static {
        ArrayMessage defInst = new ArrayMessage();
        DEFAULT_INSTANCE = defInst;
        yf.m(ArrayMessage.class, defInst);
    }

    // Answers the lite-runtime operation selected by method.
    @Override
    protected final Object r(int method, Object arg1, Object arg2) {
        // method is shifted down by one, so r(4, …) returns a fresh ArrayMessage, r(5, …) a
        // TagBuilder and r(6, …) DEFAULT_INSTANCE, while r(2, …) matches no case and yields null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[] {"", ExtendedMessage.class,};
                String info = "";
                return yf.e(DEFAULT_INSTANCE, info, objects);
            case 3:
                return new ArrayMessage();
            case 4:
                return new TagBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
