/*
 * Empty abstract class; RangeBoxBuilder takes one in its constructor and ignores it.
 */
package app.textdata;

abstract class RangeHint {
}
