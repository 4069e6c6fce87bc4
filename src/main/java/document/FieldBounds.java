package document;

import java.util.ArrayList;
import java.util.List;

/**
 * The items that bound a value.
 */
public class FieldBounds {
    public List items = new ArrayList();
}
