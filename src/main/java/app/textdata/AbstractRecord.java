/*
 * Empty abstract type that names the ignored argument of NodeBuilder's package-private
 * constructor.
 */
package app.textdata;

abstract class AbstractRecord {}
