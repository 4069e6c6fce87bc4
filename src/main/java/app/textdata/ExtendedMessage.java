/*
 * Value type with an int status, an Object payload and a String label, with PolygonBuilder as its
 * builder. Its yf.e array names ListMessage, which links the chain ArrayMessage, then
 * ExtendedMessage, then ListMessage, then DefaultMessage.
 */
package app.textdata;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.dg;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.yf;

public final class ExtendedMessage extends yf implements dg {
    static final ExtendedMessage DEFAULT_INSTANCE;
    private int bitField0;
    private int status = 0;
    private Object payload;

    private String label;

    private ExtendedMessage() {
        this.label = "";
    }

    static {
        ExtendedMessage defInst = new ExtendedMessage();
        DEFAULT_INSTANCE = defInst;
        yf.m(ExtendedMessage.class, defInst);
    }

    // Answers the lite-runtime operation selected by method.
    @Override
    protected final Object r(int method, Object arg1, Object arg2) {
        // r(4, …) lands on case 3 and returns a fresh ExtendedMessage. Any method other than 1, 3,
        // 4, 5 or 6, including 2, returns null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[] {"", "","","", ListMessage.class,};
                String info = "";
                return yf.e(DEFAULT_INSTANCE, info, objects);
            case 3:
                return new ExtendedMessage();
            case 4:
                return new PolygonBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
