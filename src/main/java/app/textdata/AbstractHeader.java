/*
 * Empty abstract type that names the ignored argument of MarkerBuilder's package-private
 * constructor.
 */
package app.textdata;

abstract class AbstractHeader {}
