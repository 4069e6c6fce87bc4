/*
 * Classifies integer status codes with one stateless static check that accepts the closed range 14
 * to 32 and rejects every other value, including null.
 */
package com.zenmebex.liveness.sdk.core;

public final class ErrorCodeChecker {

    /**
     * Shared singleton; the check is static, so callers never need this instance to use it.
     */
    public static final ErrorCodeChecker INSTANCE = new ErrorCodeChecker();

    /**
     * Private so the shared instance above stays the only one.
     */
    private ErrorCodeChecker() {
    }

    @SuppressWarnings("SimplifyBooleanReturn")
    public static final boolean isValidStatusCode(Integer num) {
        // Each term tests for null before unboxing, so a null argument yields false instead of
        // throwing; for example 14, 20 and 32 return true, while 13 and 33 return false.
        if ((num != null && num == 14) ||
                (num != null && num == 15) ||
                (num != null && num == 16) ||
                (num != null && num == 17) ||
                (num != null && num == 18) ||
                (num != null && num == 19) ||
                (num != null && num == 20) ||
                (num != null && num == 21) ||
                (num != null && num == 22) ||
                (num != null && num == 23) ||
                (num != null && num == 24) ||
                (num != null && num == 25) ||
                (num != null && num == 26) ||
                (num != null && num == 27) ||
                (num != null && num == 28) ||
                (num != null && num == 29) ||
                (num != null && num == 30) ||
                (num != null && num == 31) ||
                (num != null && num == 32)) {
            return true;
        } else {
            return false;
        }
    }
}
