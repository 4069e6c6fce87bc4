/*
 * Maps a given resource string to another string.
 */
package app.camera;

public interface StringConverter {
    String convert(final String resource);
}
