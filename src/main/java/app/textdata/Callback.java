/*
 * Interface with one method, onComplete, which takes a Result and returns nothing.
 */
package app.textdata;

public interface Callback {
    void onComplete(final Result result);
}
