package app.util2;

final class ErrorFactory {
    private ErrorFactory() {
    }

    /**
     * Always throws an IllegalStateException with the given message.
     */
    static Void throwError(String message) {
        throw new IllegalStateException(message);
    }
}
