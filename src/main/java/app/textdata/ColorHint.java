/*
 * Empty abstract class; TextBlockBuilder takes one as a constructor argument and ignores it.
 */
package app.textdata;

abstract class ColorHint {
}
