package document;

import java.util.ArrayList;
import java.util.List;

/**
 * A value on a page, with its bounds, entries, values and the certificates that sign it.
 */
public class FieldValue {
    public FieldBounds bounds;
    public List entries = new ArrayList();
    public List values = new ArrayList();
    public List certificates = new ArrayList();
}
