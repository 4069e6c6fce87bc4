package document;

import java.util.ArrayList;
import java.util.List;

/**
 * A set of text fields in the document data.
 */
public class TextFieldSet {
    public List fields = new ArrayList();
}
