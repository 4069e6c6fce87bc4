/*
 * Interface pairing onSelect, which takes an int, with findIndex, which maps a String to an int.
 */
package app.textdata;

public interface Listener {
    void onSelect(int value);

    int findIndex(String value);
}
