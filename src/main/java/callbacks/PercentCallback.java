package callbacks;

/**
 * A completion that also hears the progress in percent.
 */
public interface PercentCallback extends CompletionCallback {
    void onPercent(int percent);
}
