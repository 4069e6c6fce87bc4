/*
 * Bf implementation with one shared INSTANCE, which RecordMessage places in its yf.e array.
 */
package app.textdata;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.Bf;

final class ValidityChecker implements Bf {

    static final Bf INSTANCE;

    private ValidityChecker() {
    }

    static {

        INSTANCE = new ValidityChecker();
    }

    @Override
    public final boolean a(int number) {
        // Accepts just 0, 1 and 2, so 3 or -1 gives false.
        return number == 0 || number == 1 || number == 2;
    }
}
