package images;

/**
 * The image buffer a scan result carries.
 */
public class ImageBuffer {
}
