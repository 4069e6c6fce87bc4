/*
 * Value type with a String name, a boolean enabled and an int bitField0. Its r feeds yf.e three
 * strings and hands out ContainerBuilder, whose constructors in turn read this class's
 * DEFAULT_INSTANCE.
 */
package app.textdata;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.dg;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.yf;

public final class FlagMessage extends yf implements dg {
    static final FlagMessage DEFAULT_INSTANCE;
    private int bitField0;
    private String name;

    private boolean enabled;

    private FlagMessage() {
        this.name = "";
    }

    static {
        FlagMessage defInst = new FlagMessage();
        DEFAULT_INSTANCE = defInst;
        yf.m(FlagMessage.class, defInst);
    }

    // Answers the lite-runtime operation selected by method.
    @Override
    protected final Object r(int method, Object arg1, Object arg2) {
        // method minus one selects the case: r(1, …) gives byte 1, r(5, …) a ContainerBuilder and
        // r(6, …) DEFAULT_INSTANCE, while any method other than 1, 3, 4, 5 or 6 gives null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[] {"", "","",};
                String info = "";
                return yf.e(DEFAULT_INSTANCE, info, objects);
            case 3:
                return new FlagMessage();
            case 4:
                return new ContainerBuilder((AbstractNode) null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
