/*
 * Value type with one Ff list, items, whose yf.e array names DefaultMessage. Its r supplies
 * PayloadBuilder as the builder, reached through PayloadBuilder's ImageHint-typed constructor.
 */
package app.textdata;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.Ff;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.dg;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.yf;

public final class ListMessage extends yf implements dg {
    static final ListMessage DEFAULT_INSTANCE;
    /**
     * Because it is initialized at declaration, yf.D() runs once for every constructed instance,
     * DEFAULT_INSTANCE included.
     */
    private Ff items = yf.D();

    private ListMessage() {
    }

    static {
        ListMessage defInst = new ListMessage();
        DEFAULT_INSTANCE = defInst;
        yf.m(ListMessage.class, defInst);
    }

    // Answers the lite-runtime operation selected by method.
    @Override
    protected final Object r(int method, Object arg1, Object arg2) {
        // r(4, …) lands on case 3 and builds a new ListMessage, while r(2, …) matches no case and
        // returns null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[] {"", DefaultMessage.class,};
                String info = "";
                return yf.e(DEFAULT_INSTANCE, info, objects);
            case 3:
                return new ListMessage();
            case 4:
                return new PayloadBuilder((ImageHint) null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
