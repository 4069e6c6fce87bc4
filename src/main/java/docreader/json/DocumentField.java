package docreader.json;

import java.util.ArrayList;
import java.util.List;

/**
 * A text field of a scan result: its type, its language id and its values from each source.
 */
public class DocumentField {
    public int fieldType;
    public int lcid;
    public List values = new ArrayList();
}
