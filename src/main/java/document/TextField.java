package document;

import java.util.ArrayList;
import java.util.List;

/**
 * One text field: its entries, values, the comparisons between them and their sources.
 */
public class TextField {
    public List entries = new ArrayList();
    public List values = new ArrayList();
    public List comparisons = new ArrayList();
    public List sources = new ArrayList();
}
