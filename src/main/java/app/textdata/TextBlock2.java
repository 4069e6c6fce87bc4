/*
 * Value type with a long timestamp, a String text, two Ff lists named lines and elements, and an
 * int bitField0. Its yf.e array names PointMessage, ConfigBuilder is its builder, and
 * SymbolBuilder's array names this class.
 */
package app.textdata;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.Ff;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.dg;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.yf;

public final class TextBlock2 extends yf implements dg {
    static final TextBlock2 DEFAULT_INSTANCE;
    private int bitField0;
    private long timestamp;

    private String text;
    private Ff lines;
    private Ff elements;

    private TextBlock2() {
        // The constructor sets text and both lists, so each instance, DEFAULT_INSTANCE included,
        // gets separate yf.D() calls for lines and elements.
        this.text = "";
        this.lines = yf.D();
        this.elements = yf.D();
    }

    static {
        TextBlock2 defInst = new TextBlock2();
        DEFAULT_INSTANCE = defInst;
        yf.m(TextBlock2.class, defInst);
    }

    // Answers the lite-runtime operation selected by method.
    @Override
    protected final Object r(int method, Object arg1, Object arg2) {
        // r(3, …) reaches case 2 and returns yf.e over six entries, with PointMessage.class as the
        // fifth, while r(2, …) returns null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[] {
                        "", "","","", PointMessage.class,""
                };
                String info = "";
                return yf.e(DEFAULT_INSTANCE, info, objects);
            case 3:
                return new TextBlock2();
            case 4:
                return new ConfigBuilder((AbstractBase) null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

}
