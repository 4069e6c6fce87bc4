package document;

import java.util.ArrayList;
import java.util.List;

/**
 * The document's data as the reader returns it: text field groups, text field sets and the page
 * groups with their items.
 */
public class DocumentData {
    public List textGroups = new ArrayList();
    public List textSets = new ArrayList();
    public List pageGroups = new ArrayList();
    public List pageItems = new ArrayList();
}
