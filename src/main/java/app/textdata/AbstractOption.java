/*
 * Empty abstract type that names the ignored argument of OptionBuilder's package-private
 * constructor.
 */
package app.textdata;

abstract class AbstractOption {}
