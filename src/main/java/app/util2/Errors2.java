/*
 * fail hands the message to ErrorFactory.throwError and returns that result, typed as Void.
 */
package app.util2;

public abstract class Errors2 {
    public static final Void fail(String message) {
        return ErrorFactory.throwError(message);
    }
}
