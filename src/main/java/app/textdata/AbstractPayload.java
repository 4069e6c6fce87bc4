/*
 * Empty abstract type that names the ignored argument of ResultBuilder's package-private
 * constructor.
 */
package app.textdata;

abstract class AbstractPayload {}
