/*
 * Empty abstract class that NameBoxBuilder and TagBoxBuilder accept in their constructors and
 * ignore.
 */
package app.textdata;

abstract class LineHint {
}
