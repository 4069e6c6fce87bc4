/*
 * Empty package-private abstract class that declares no fields, methods or constructors.
 */
package app.textdata;

abstract class LanguageHint {
}
