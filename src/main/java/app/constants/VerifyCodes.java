/*
 * Abstract class holding four fixed verification code strings, read through the static getter
 * getCodes without creating an instance.
 */
package app.constants;

public abstract class VerifyCodes {
    private static final String[] codes = {"verify resend request code", "verify code completed request code", "verify resend otp code", "profile verify code"};

    public static final String[] getCodes() {
        return codes;
    }
}
