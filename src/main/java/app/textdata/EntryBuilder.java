package app.textdata;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.dg;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.sf;

public final class EntryBuilder extends sf implements dg {
    private EntryBuilder() {
        super(CounterMessage.DEFAULT_INSTANCE);
    }

    EntryBuilder(AbstractEntry ignored) {
        super(CounterMessage.DEFAULT_INSTANCE);
    }
}
