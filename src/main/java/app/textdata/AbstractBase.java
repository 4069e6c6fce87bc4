/*
 * Empty abstract type; ConfigBuilder, ItemBuilder and TextBuilder take it as an ignored
 * constructor argument.
 */
package app.textdata;

abstract class AbstractBase {}
