/*
 * Empty abstract class taken, and ignored, by the PolygonBuilder, ShapeBuilder and TagBuilder
 * constructors.
 */
package app.textdata;

abstract class ImageHint {
}
