package document;

import java.util.ArrayList;
import java.util.List;

/**
 * The items and field values of one page.
 */
public class PageFieldGroup {
    public List items = new ArrayList();
    public List fieldValues = new ArrayList();
}
