/*
 * Empty abstract type that names the ignored argument of CounterBuilder's package-private
 * constructor.
 */
package app.textdata;

abstract class AbstractTag {}
