/*
 * Builder over ExtraPayload.DEFAULT_INSTANCE. Its setCode passes an int to
 * ExtraPayload.access$3800 and returns the builder itself, so calls can be chained.
 */
package app.textdata;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.dg;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.sf;

public final class CounterBuilder extends sf implements dg {
    private CounterBuilder() {
        super(ExtraPayload.DEFAULT_INSTANCE);
    }

    CounterBuilder(AbstractTag ignored) {
        super(ExtraPayload.DEFAULT_INSTANCE);
    }

    /**
     * Runs t() first, then casts the inherited b field to ExtraPayload, which throws
     * ClassCastException if b holds another type.
     */
    public final CounterBuilder setCode(int value) {
        t();
        ExtraPayload.access$3800((ExtraPayload)this.b, value);
        return this;
    }
}
