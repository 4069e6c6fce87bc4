package document;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of text items in the document data.
 */
public class TextFieldGroup {
    public List items = new ArrayList();
}
