/*
 * Empty abstract class; ScoreBoxBuilder accepts one in its constructor without reading it.
 */
package app.textdata;

abstract class FontHint {
}
