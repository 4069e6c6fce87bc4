/*
 * Three error kinds, each holding an upper-case underscore code string that getCode returns, such
 * as WrongOtp mapping to WRONG_OTP.
 */
package app.constants;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ErrorCode {
    SendOtpExpired("SEND_OTP_EXPIRED"),
    WrongOtp("WRONG_OTP"),
    LoanRejected("LOAN_REJECTED");

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    private final String code;

    ErrorCode(String code2) {
        this.code = code2;
    }

    public final String getCode() {
        return this.code;
    }
}
