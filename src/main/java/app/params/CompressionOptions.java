package app.params;

/**
 * Options for compressing images before they go to the reader.
 */
public class CompressionOptions {
}
