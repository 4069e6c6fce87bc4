package scan;

/**
 * Details of a PDF417 barcode: its error correction level and its size in columns and rows.
 */
public class Pdf417Info {
    public int errorLevel;
    public int columns;
    public int rows;
}
