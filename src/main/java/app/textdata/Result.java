package app.textdata;

/**
 * The outcome a Callback is told of when the work completes.
 */
public interface Result {
}
