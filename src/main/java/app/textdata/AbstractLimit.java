/*
 * Empty abstract type that names the ignored argument of HeaderBuilder's package-private
 * constructor.
 */
package app.textdata;

abstract class AbstractLimit {}
