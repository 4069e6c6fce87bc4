/*
 * Empty abstract type that names the ignored argument of ContainerBuilder's package-private
 * constructor.
 */
package app.textdata;

abstract class AbstractNode {}
