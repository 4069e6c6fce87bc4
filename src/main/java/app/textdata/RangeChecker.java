/*
 * Bf implementation, kept in one shared INSTANCE, whose test accepts a number only when
 * ValueCodes.forNumber maps it to a nonzero result.
 */
package app.textdata;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.Bf;

final class RangeChecker implements Bf {

    static final Bf INSTANCE;

    private RangeChecker() {
    }

    static {

        INSTANCE = new RangeChecker();
    }

    @Override
    public final boolean a(int number) {
        return ValueCodes.forNumber(number) != 0;
    }
}
