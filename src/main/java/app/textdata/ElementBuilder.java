/*
 * Extends sf with CameraSession.DEFAULT_INSTANCE passed to super; each add method calls t() first,
 * then casts b to CameraSession, forwards the argument's l() result and returns this so calls
 * chain.
 */
package app.textdata;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.dg;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.sf;

public final class ElementBuilder extends sf implements dg {
    private ElementBuilder() {
        super(CameraSession.DEFAULT_INSTANCE);
    }

    ElementBuilder(SessionHint hint) {
        this();
    }

    public final ElementBuilder addRange(IntegerIds integerIds) {
        t();
        ((CameraSession) this.b).addRange((IntegerIdsData) integerIds.l());
        return this;
    }

    public final ElementBuilder addColor(ColorInfoMessage colorInfoMessage) {
        t();
        ((CameraSession) this.b).addColor((ColorInfoData) colorInfoMessage.l());
        return this;
    }
}
