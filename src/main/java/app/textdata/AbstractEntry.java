/*
 * Empty abstract type that names the ignored argument of EntryBuilder's package-private
 * constructor.
 */
package app.textdata;

abstract class AbstractEntry {}
